/*
 * Replaces the text field's input connection with a wrapper that turns a one-character backward
 * delete from the keyboard into a pair of Delete key events. The wrapper reports Delete key-down
 * events as handled without passing them on, so of that pair only the key-up reaches the wrapped
 * connection. Every other deletion and key event goes to the wrapped connection unchanged.
 */
package app.captcha;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public final class DeleteKeyEditText extends AppCompatEditText {

    public final class DeleteKeyInputConnection extends InputConnectionWrapper {
        public DeleteKeyInputConnection(InputConnection inputConnection, boolean mutable) {
            super(inputConnection, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a request for exactly one character before the cursor and none after is
            // rerouted. For example, deleteSurroundingText(2, 0) or (1, 1) goes straight to the
            // wrapped connection.
            return beforeLength == 1 && afterLength == 0 ? sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)) : super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return (((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)) && event.getKeyCode() == KeyEvent.KEYCODE_DEL) || super.sendKeyEvent(event);
        }
    }

    public DeleteKeyEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // A null connection from the superclass is returned as is, since there is nothing to wrap.
        if (connection == null) {
            return null;
        }
        return new DeleteKeyInputConnection(connection, true);
    }
}
