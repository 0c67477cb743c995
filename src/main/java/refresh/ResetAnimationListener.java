/*
 * When a reset animation ends, marks the header idle, records the content's final top as
 * contentTop and clears the resetting flag; start and repeat are ignored.
 */
package refresh;

import android.view.animation.Animation;

import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefresh;
import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;

public final class ResetAnimationListener  implements Animation.AnimationListener  {
    public final SwipeRefreshLayout refreshLayout;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.refreshLayout.getSwipeHeader().updateUiStyle(SwipeRefresh.UiStyle.IDLE);
        // Recording the settled top lets later moves start from where the animation left the
        // content.
        this.refreshLayout.contentTop = this.refreshLayout.getContentView().getTop();
        this.refreshLayout.resetting = false;
    }

    public ResetAnimationListener(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
