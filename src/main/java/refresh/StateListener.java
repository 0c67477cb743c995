/*
 * Callback told of each SwipeRefresh state change.
 */
package refresh;

import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefresh;

public interface StateListener {
    void onStateChanged(SwipeRefresh.State state);
}
