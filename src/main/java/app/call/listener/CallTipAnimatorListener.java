/*
 * When the feedback tip animation ends, marks feedback as given and sets the input hint to one of
 * two strings chosen by liked. It then fades the like-or-not layout to full opacity over 500 ms,
 * handing the fade's end to FadeEndListener.
 */
package app.call.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util.AppUtils;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.call.CallActivity;

public final class CallTipAnimatorListener extends AnimatorListenerAdapter {
    public final CallActivity activity;
    public final boolean liked;

    public CallTipAnimatorListener(CallActivity callActivity, boolean liked) {
        this.activity = callActivity;
        this.liked = liked;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        CallActivity callActivity = this.activity;
        boolean liked = this.liked;
        callActivity.viewModel.feedbackGiven.setValue(Boolean.TRUE);
        androidx.lifecycle.MutableLiveData hintLiveData = callActivity.viewModel.inputHint;
        // liked true picks R.string.bk and false picks R.string.bl; the text is read through the
        // application context, not the activity.
        hintLiveData.setValue(AppUtils.appContext.getString(liked ? R.string.bk : R.string.bl));
        callActivity.getLikeOrNotLayout().animate().alpha(1.0f).setDuration(500L).setListener(new FadeEndListener(callActivity)).start();
    }
}
