package text2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.app.y_2;

import com.dradalio.app.ui.feature.widget.base.edittext.HfEditText;

import kotlin.jvm.functions.Function4;

public final class HfEditTextKt {

    public static void addOnTextChanged(final HfEditText addOnTextChanged, final y_2 holder) {
        TextView editText = addOnTextChanged.getEditText();
        // Without an edit text no listener is registered.
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int count, int before) {
                    Function4 d;
                    y_2 callbackHolder = holder;
                    // The holder's d field is read on every change, so a callback set later is
                    // still used; a null holder or callback skips the call.
                    if (callbackHolder != null && (d = (Function4) callbackHolder.d) != null) {
                        // A null text is passed on as an empty string.
                        d.invoke(text == null ? "" : text, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(before));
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
