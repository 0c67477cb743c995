/*
 * Contract an InputBar host fulfils so input code can reach the panel state holders and control
 * the edit text. Listeners here set the second panel's int to 0 or 1.
 */
package app.im.input;

import android.widget.EditText;

import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;

public interface InputBarCallbacks {
    IntLiveData getSecondPanel();

    BooleanLiveData getFirstPanel();

    BooleanLiveData getThirdPanel();

    boolean isPanelVisible();

    void setEditTextEnabled(EditText editText, boolean enabled);

    void setEditorState(EditText editText, boolean enable, boolean cursorVisible);
}
