/*
 * Edit text for a card expiry date shown as MM/YY, whose constructor installs a
 * CardExpiryTextWatcher. The watcher rewrites the text and shares cursorPosition and formattedText
 * with this view. getMonth and getYear split the shown text at the slash and return a part only
 * when it has exactly two characters. getTextInterval returns the text with all slashes removed.
 */
package com.brilebex.paysdk.pay.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dradalio.app.R;

public class CardExpiryEditView extends AppCompatEditText {

    /**
     * Set by the watcher in onTextChanged and read in afterTextChanged to place the cursor after
     * the text is rewritten.
     */
    public int cursorPosition;
    public static final int INITIAL_OFFSET = 0;
    /**
     * The last text the watcher produced, whose digits it compares against the current digits to
     * tell that only a slash was deleted.
     */
    public String formattedText;
    public OnTextChangeListener textChangeListener;

    public CardExpiryEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new CardExpiryTextWatcher(this));
    }

    /**
     * Returns null for null or empty text; otherwise the parts between slashes, so "12/3" gives
     * ["12", "3"].
     */
    private String[] getTextWithoutInterval() {
        Editable editable = super.getText();
        if (editable == null) {
            return null;
        }
        String text = editable.toString();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return text.split("/");
    }

    public String getMonth() {
        String[] textArray = getTextWithoutInterval();
        // A single part means no slash has been typed yet, so no month is reported.
        if (textArray == null || textArray.length <= 1) {
            return null;
        }
        String month = textArray[0];
        if (month != null && month.length() == 2) {
            return month;
        }
        return null;
    }

    public String getTextInterval() {
        if (getText() != null) {
            return getText().toString().replaceAll("/", "");
        }
        return null;
    }

    public String getYear() {
        String[] textArray = getTextWithoutInterval();
        if (textArray == null || textArray.length <= 1) {
            return null;
        }
        String year = textArray[1];
        if (year != null && year.length() == 2) {
            // The two-digit year is passed into string resource s2 as its format argument.
            return getResources().getString(R.string.s2, year);
        }
        return null;
    }

    public void setTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}
