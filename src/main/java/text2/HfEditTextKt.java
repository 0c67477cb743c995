/*
 * Bridges an HfEditText's inner TextView to a data-binding OnTextChanged by attaching a
 * TextWatcher that forwards each text change, while its before and after hooks do nothing.
 */
package text2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged;

import com.dradalio.app.ui.feature.widget.base.edittext.HfEditText;


public final class HfEditTextKt {

    public static void addOnTextChanged(final HfEditText addOnTextChanged, final OnTextChanged holder) {
        TextView editText = addOnTextChanged.getEditText();
        // No inner TextView means no watcher is attached; otherwise each call adds another watcher
        // rather than replacing one.
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int count, int before) {
                    OnTextChanged callbackHolder = holder;
                    // A null holder skips the call.
                    if (callbackHolder != null) {
                        // Null text becomes an empty string; the three ints pass on in the order
                        // TextWatcher delivers them.
                        callbackHolder.onTextChanged(text == null ? "" : text, start, count, before);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable e) {

                }
            });
        }
    }
}
