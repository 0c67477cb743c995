/*
 * Animation step that glides the SwipeRefreshLayout content from its start offset to the refresh
 * offset, easing percent from startPercent toward 1 and copying it to the swipe header.
 */
package refresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;

public final class ContentResetAnimation extends Animation  {
    public final SwipeRefreshLayout refreshLayout;

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        SwipeRefreshLayout layout = this.refreshLayout;
        int refreshOffset = layout.refreshOffset;
        int startOffset = layout.startOffset;
        int target = startOffset + (int)((float)(refreshOffset - startOffset) * interpolatedTime);
        // moveContent takes a delta, so the current top is subtracted; e.g. startOffset 0,
        // refreshOffset 200 and time 0.5 give target 100, and a top of 80 then moves by 20.
        int offset = target - this.refreshLayout.getContentView().getTop();
        this.refreshLayout.percent = this.refreshLayout.startPercent - (this.refreshLayout.startPercent - 1.0F) * interpolatedTime;
        SwipeHeader header = this.refreshLayout.getSwipeHeader();
        header.percent = this.refreshLayout.percent;
        this.refreshLayout.moveContent(offset, false);
    }

    public ContentResetAnimation(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

}
