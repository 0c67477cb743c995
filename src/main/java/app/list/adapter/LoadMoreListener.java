/*
 * Callback interface with one method, called with the new load-more state.
 */
package app.list.adapter;

import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore;

/**
 * Receives load-more state changes.
 */
public interface LoadMoreListener {

    public void onStateChanged(LoadMore.State state);

}
