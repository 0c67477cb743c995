/*
 * Animator listener that ties the post-like tips layout to an animation: the layout is shown when
 * the animation starts and hidden when it ends or is cancelled.
 */
package app.foryou;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.storage2.AppSettings;
import app.view.ViewExtensionsKt;

public final class SplashAnimatorListener extends AnimatorListenerAdapter {
    public final ForYouFragment host;

    public SplashAnimatorListener(ForYouFragment forYouFragmentBak) {
        this.host = forYouFragmentBak;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        ViewExtensionsKt.hide(host.getPostLikeTipsLayout());
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewExtensionsKt.hide(host.getPostLikeTipsLayout());
    }

    @Override
    public void onAnimationStart(Animator animation) {

        super.onAnimationStart(animation);
        ViewExtensionsKt.show(host.getPostLikeTipsLayout());
        // The setting is set to false at the start of the animation, so it stays false even if the
        // animation is later cancelled.
        AppSettings.INSTANCE.setShouldShowPostLikeTips(false);
    }
}
