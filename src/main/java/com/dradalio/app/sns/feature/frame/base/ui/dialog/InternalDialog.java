/*
 * Dialog whose back-press and outside-touch behaviour is steered by touchOutSideResult: DISMISS
 * cancels, HIDE hides and DEFAULT keeps the usual cancel rules. It keeps its own copy of the
 * cancelable flag, which gates outside-touch handling. It invokes dismissCallback after every
 * hide.
 */
package com.dradalio.app.sns.feature.frame.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class InternalDialog extends Dialog {
    /**
     * Mirrors the flag passed to super.setCancelable; setCancelable and setTouchOutSideResult keep
     * the two in step.
     */
    public boolean cancelable = true;
    public Function0<Unit> dismissCallback;
    public InternalDialog.TouchOutSideResult touchOutSideResult;

    public enum TouchOutSideResult {
        DEFAULT,
        HIDE,
        DISMISS
    }

    public InternalDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.touchOutSideResult = InternalDialog.TouchOutSideResult.DEFAULT;
    }

    /**
     * A HIDE or DISMISS value forces the dialog cancelable, since onTouchEvent only acts when
     * cancelable is true; setting DEFAULT leaves the flag as it is.
     */
    public final void setTouchOutSideResult(InternalDialog.TouchOutSideResult value) {
        if (value != InternalDialog.TouchOutSideResult.DEFAULT && !cancelable) {
            super.setCancelable(true);
            cancelable = true;
        }
        this.touchOutSideResult = value;
    }

    @Override
    public void hide() {
        super.hide();
        // Runs after every hide, including hides triggered by a back press or an outside touch
        // under HIDE.
        Function0<Unit> callback = this.dismissCallback;
        if (callback != null)
            callback.invoke();
    }

    @Override
    public void onBackPressed() {
        // DISMISS and HIDE apply even on a non-cancelable dialog; only DEFAULT checks cancelable.
        TouchOutSideResult r = touchOutSideResult;
        if (r == TouchOutSideResult.DISMISS)
            cancel();
        else if (r == TouchOutSideResult.HIDE)
            hide();
        else if (cancelable)
            cancel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down beyond the decor view plus the touch slop, or ACTION_OUTSIDE, counts as outside
        boolean outside = false;
        // ACTION_OUTSIDE always counts as outside.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Context context = getContext();
            int x = (int)event.getX();
            int y = (int)event.getY();
            Window window = getWindow();
            if (window != null) {
                View decor = window.getDecorView();
                if (decor != null) {
                    // Example: with a slop of 16 and a decor width of 300, x = -20 or 317 is
                    // outside while x = -10 or 310 is inside.
                    int mScaledWindowTouchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
                    if (x < -mScaledWindowTouchSlop || y < -mScaledWindowTouchSlop
                            || x > decor.getWidth() + mScaledWindowTouchSlop
                            || y > decor.getHeight() + mScaledWindowTouchSlop)
                        outside = true;
                    else
                        outside = false;
                } else {
                    outside = false;
                }
            } else {
                outside = false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            outside = true;
        }

        // With DEFAULT an outside touch is still consumed and returns true, but it neither cancels
        // nor hides.
        if (cancelable && isShowing() && outside) {
            TouchOutSideResult r = touchOutSideResult;
            if (r == TouchOutSideResult.DISMISS)
                cancel();
            else if (r == TouchOutSideResult.HIDE)
                hide();
            return true;
        }
        return false;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }
}
