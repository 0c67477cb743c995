/*
 * Holds input-bar state as observable values and shows or hides the soft keyboard for an EditText.
 * The getters expose the three fields under panel names. setEditorState changes focus and the
 * keyboard, and records keyboardVisible, only when the input method service is available.
 * Separately, a true show flips pendingFocus from FALSE to TRUE.
 */
package app.im.input;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ImeFocusController implements InputBarCallbacks {
    public final BooleanLiveData focusEnabled;
    public boolean keyboardVisible;
    public final IntLiveData counter = new IntLiveData(0);
    public final BooleanLiveData pendingFocus = new BooleanLiveData(null, 1);

    @Override
    public BooleanLiveData getFirstPanel() {
        return this.focusEnabled;
    }

    @Override
    public IntLiveData getSecondPanel() {
        return this.counter;
    }

    @Override
    public BooleanLiveData getThirdPanel() {
        return this.pendingFocus;
    }

    public ImeFocusController() {
        Boolean enabled = Boolean.TRUE;
        this.focusEnabled = new BooleanLiveData(enabled);
    }

    @Override
    public boolean isPanelVisible() {
        return this.keyboardVisible;
    }

    @Override
    public void setEditTextEnabled(EditText editText, boolean enabled) {
        // The enabled flag becomes show, and clearFocus is always true, so disabling both hides
        // the keyboard and drops focus.
        setEditorState(editText, enabled, true);
    }

    @Override
    public void setEditorState(EditText editText, boolean show, boolean clearFocus) {
        InputMethodManager inputMethodManager = (InputMethodManager) AppUtils.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // show true focuses the field and shows the keyboard; false hides it, and clearFocus also
            // clears focus.
            if (show) {
                editText.requestFocus();
                inputMethodManager.showSoftInput(editText, 0);
            } else {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                if (clearFocus) {
                    editText.clearFocus();
                }
            }
            // Updated only when the manager exists, so isPanelVisible keeps its old answer if the
            // service lookup returns null.
            this.keyboardVisible = show;
        }
        // Runs even without a manager. Only a FALSE value turns TRUE; a null value stays null
        // because areEqual(null, FALSE) is false.
        if (show && Intrinsics.areEqual(this.pendingFocus.getValue(), Boolean.FALSE)) {
            this.pendingFocus.setValue(Boolean.TRUE);
        }
    }
}
