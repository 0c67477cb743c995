/*
 * Turns a module's status strings into edits of the panel's EditText: "delete" sends one backspace
 * key-down event, and any other string is inserted at the cursor. Values must be non-null Strings
 * because of the cast and the equals call.
 */
package app.ui.panel;

import android.view.KeyEvent;

import androidx.lifecycle.Observer;

public class PanelInputObserver implements Observer {

    public final ExtensionPanel panel;

    public PanelInputObserver(ExtensionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged(Object o) {
        String status = (String) o;

        if (status.equals("delete")) {
            panel.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // 获取光标位置
            int index = panel.editText.getSelectionStart();
            // 将文本插入到光标位置
            panel.editText.getText().insert(index, status);
        }
    }
}
