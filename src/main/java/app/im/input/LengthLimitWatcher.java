/*
 * The watcher is bound to one InputBar. onTextChanged enables the send button for any non-empty
 * text. afterTextChanged cuts text that is too long back to getMaxInputLength, moves the caret to
 * that limit and shows a toast.
 */
package app.im.input;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.dradalio.app.R;
import com.dradalio.app.im.widget.InputBar;

import app.util.PayUtilsKt;

// Truncates input longer than the bar's maximum length and toggles the send button.
public final class LengthLimitWatcher implements TextWatcher {
    public final InputBar inputBar;

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (editable.length() > this.inputBar.getMaxInputLength()) {
            // With a limit of 10 and 12 characters pasted, the first 10 are kept. setText
            // re-enters this watcher, but the shortened text is no longer over the limit, so the
            // nested call does nothing.
            this.inputBar.getEt().setText(editable.subSequence(0, this.inputBar.getMaxInputLength()));
            try {
                // Places the caret right after the kept text. An index error is only printed, and
                // the toast below still shows.
                Selection.setSelection(this.inputBar.getEt().getText(), this.inputBar.getMaxInputLength());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            PayUtilsKt.showToastResFromObject(this, R.string.l5, null, null, null, 0, null, null, null, 254);
        }
    }

    public LengthLimitWatcher(InputBar inputBar) {
        this.inputBar = inputBar;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Null or zero-length text leaves isEmpty true, so the button is disabled. One character
        // is enough to enable it.
        View sendBtnOf = this.inputBar.getSendBtn();
        boolean isEmpty = true;
        if (charSequence != null && charSequence.length() != 0) {
            isEmpty = false;
        }
        sendBtnOf.setEnabled(!isEmpty);
    }
}
