/*
 * Prepares the like-or-not feedback layout when its animation starts. It shows the layout and
 * shifts it left by the given offset. If autoScrollEnabled is still set, it clears the flag and
 * reports video_call_feedback_show once.
 */
package app.call.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.upload2.EventReporter;
import app.view.ViewExtensionsKt;
import com.dradalio.app.ui.activity.call.CallActivity;

public final class CallStartAnimatorListener extends AnimatorListenerAdapter {
    public final CallActivity activity;
    public final float translationOffset;

    public CallStartAnimatorListener(CallActivity callActivity, float f) {
        this.activity = callActivity;
        this.translationOffset = f;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        CallActivity callActivity = this.activity;
        // The flag is cleared before reporting, so later starts send no further report while it
        // stays false.
        if (callActivity.autoScrollEnabled) {
            callActivity.autoScrollEnabled = false;
            EventReporter.instance.report("video_call_feedback_show", Boolean.FALSE);
        }
        ViewExtensionsKt.show(this.activity.getLikeOrNotLayout());
        // Sets the starting position, e.g. an offset of 300 places the layout at -300 on X.
        this.activity.getLikeOrNotLayout().setTranslationX(-this.translationOffset);
    }
}
