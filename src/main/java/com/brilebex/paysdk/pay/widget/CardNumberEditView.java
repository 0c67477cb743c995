/*
 * Edit text for a card number shown as groups of four digits joined by dashes, whose constructor
 * installs a CardNumberTextWatcher. The watcher writes cursorPosition and formattedText back into
 * this view. getTextTrim returns the digits without dashes.
 */
package com.brilebex.paysdk.pay.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CardNumberEditView extends AppCompatEditText {

    public int cursorPosition;
    public static final int INITIAL_OFFSET = 0;
    public String formattedText;
    public OnTextChangeListener textChangeListener;

    public CardNumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new CardNumberTextWatcher(this));
    }

    /**
     * Returns an empty string, not null, when there is no editable text.
     */
    public String getTextTrim() {
        Editable editable = getText();
        if (editable != null) {
            return editable.toString().replaceAll("-", "");
        }
        return "";
    }

    public void setTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
