/*
 * Handles touches on the call screen in two modes. Mode 0 hides the keyboard on a press above the
 * visible input layout and lets the touch go on. Any other mode passes the touch to the activity's
 * live touch listener and consumes it.
 */
package app.call.listener;

import android.view.MotionEvent;
import android.view.View;

import app.ui.window.KeyboardUtils;
import com.dradalio.app.ui.activity.call.CallActivity;

public final class CallTouchListener implements View.OnTouchListener {
    public final CallActivity activity;
    public final int mode;

    public CallTouchListener(CallActivity callActivity, int i) {
        this.mode = i;
        this.activity = callActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                final CallActivity activity = this.activity;
                // Action 0 is MotionEvent.ACTION_DOWN, so only the start of a gesture is checked,
                // and only while the input layout is shown.
                if (motionEvent.getAction() == 0 && activity.getInputLayout().isShown()) {
                    // Receives the layout's x and y in the window; only y is compared.
                    int[] iArr = new int[2];
                    activity.getInputLayout().getLocationInWindow(iArr);
                    // A touch above the input layout hides the keyboard.
                    if (iArr[1] > 0 && motionEvent.getRawY() < iArr[1]) {
                        KeyboardUtils.hideKeyboard(activity.getInputEt(), true);
                    }
                }
                // Returning false leaves the event to the view's other handlers.
                return false;
            default:
                this.activity.getLiveTouchListener().onTouch(view, motionEvent);
                // Returns true whatever the live touch listener returns, so the event stops here.
                return true;
        }
    }
}
