/*
 * Routes focus changes to one of two targets fixed by the constructor. An InputBar is handed to
 * InputBar.onFocusChanged. A KYCActivity has its ID number field checked when the watched view
 * loses focus. The type field picks the switch branch, and target is cast back to the class that
 * constructor took.
 */
package app.im.input;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.dradalio.app.im.widget.InputBar;
import com.google.android.material.textfield.TextInputLayout;
import com.brilebex.paysdk.pay.mvp.kyc.KYCActivity;

import core.Config2;

import kotlin.text.StringsKt;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    /**
     * 0 when built with an InputBar, 1 when built with a KYCActivity; any other value would take
     * the KYC branch.
     */
    public final int type;
    public final Object target;

    public FocusChangeListener(final InputBar inputBar) {
        this.type = 0;
        this.target = inputBar;
    }

    public FocusChangeListener(final KYCActivity target) {
        this.type = 1;
        this.target = target;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        switch (this.type) {
            case 0: {
                InputBar.onFocusChanged((InputBar)this.target, view, hasFocus);
                return;
            }
            default: {
                final KYCActivity kycActivity = (KYCActivity)this.target;
                // Validation runs only when focus leaves, so typing never flags an error part way
                // through.
                if (!hasFocus) {
                    final TextInputLayout idNumberLayout = kycActivity.idNumberLayout;
                    Editable text;
                    if (idNumberLayout != null) {
                        final EditText editText = idNumberLayout.getEditText();
                        if (editText != null) {
                            text = editText.getText();
                        }
                        else {
                            text = null;
                        }
                    }
                    else {
                        text = null;
                    }
                    // A missing layout or edit text leaves text null, and String.valueOf(null)
                    // gives the four characters "null", which are not empty and go through
                    // isValidIdNumber.
                    final String trim = StringsKt.trim(String.valueOf(text)).toString();
                    final boolean empty = trim.length() == 0;
                    // An empty field clears the error instead of flagging it, so the error appears
                    // only for text that fails validation.
                    if (empty) {
                        kycActivity.setIdNumberError(false);
                    }
                    else if (!Config2.isValidIdNumber(trim)) {
                        kycActivity.setIdNumberError(true);
                    }
                    else {
                        kycActivity.setIdNumberError(false);
                    }
                }
                return;
            }
        }
    }
}
