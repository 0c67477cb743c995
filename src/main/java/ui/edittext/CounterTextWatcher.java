/*
 * Updates an HfEditText's character counter on every text change. It writes the length and
 * maxLength into the counter view through a format string resource, then colors the view with
 * accentColor when the text is over the limit and labelTextColor otherwise. Only onTextChanged
 * does work; the other two callbacks are empty.
 */
package ui.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dradalio.app.R;
import com.dradalio.app.ui.feature.widget.base.edittext.HfEditText;

import java.util.Arrays;

public final class CounterTextWatcher implements TextWatcher {
    public final HfEditText editText;

    public CounterTextWatcher(HfEditText editText) {
        this.editText = editText;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        TextView textView;
        // Runs only when trailingVisibility is 0 and the counter view exists and is visible.
        if (this.editText.trailingVisibility == 0 && (textView = this.editText.counterView) != null && textView.getVisibility() == View.VISIBLE) {
            // Null text yields a null length: the counter is still formatted, but its color is
            // left unchanged.
            Integer length = charSequence != null ? Integer.valueOf(charSequence.length()) : null;
            HfEditText hfEditText = this.editText;
            TextView counterView = hfEditText.counterView;
            if (counterView != null) {
                String string = hfEditText.getResources().getString(R.string.edit_text_counter_format);
                // Example: the text "hello" with maxLength 3 is formatted with 5 and 3. copyOf
                // with length 2 keeps both arguments as they are.
                String format = String.format(string, Arrays.copyOf(new Object[]{length, Integer.valueOf(this.editText.maxLength)}, 2));
                counterView.setText(format);
            }
            if (length != null) {
                // The check is strictly greater: a length of 3 with maxLength 3 still gets
                // labelTextColor, while 5 with maxLength 3 gets accentColor.
                if (length.intValue() > this.editText.maxLength) {
                    // A null color leaves the counter's current text color in place.
                    Number accentColor = this.editText.accentColor;
                    if (accentColor != null) {
                        int color = accentColor.intValue();
                        TextView overLimitView = this.editText.counterView;
                        if (overLimitView != null) {
                            overLimitView.setTextColor(color);
                        }
                    }
                } else {
                    Number labelColor = this.editText.labelTextColor;
                    if (labelColor != null) {
                        int color = labelColor.intValue();
                        TextView normalView = this.editText.counterView;
                        if (normalView != null) {
                            normalView.setTextColor(color);
                        }
                    }
                }
            }
        }
    }
}
