/*
 * Animation step that slides the content from startOffset back to top 0 while scaling percent from
 * startPercent down to 0 on both layout and header.
 */
package refresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;

public final class RollbackAnimation extends Animation {
  public final SwipeRefreshLayout refreshLayout;

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    int startTop = this.refreshLayout.startOffset;
    float percent = this.refreshLayout.startPercent * (1.0F - interpolatedTime);
    // The cast truncates: startOffset 200 at time 0.25 gives top 150, and moveContent then gets
    // the difference from the current top.
    int top = startTop - (int)((float)startTop * interpolatedTime);
    int offset = top - this.refreshLayout.contentView.getTop();
    this.refreshLayout.percent = percent;
    this.refreshLayout.swipeHeader.percent = percent;
    this.refreshLayout.moveContent(offset, false);
  }

  public RollbackAnimation(SwipeRefreshLayout refreshLayout) {
    this.refreshLayout = refreshLayout;
  }
}
