package app.binding.adapter;

import com.dradalio.app.sns.feature.frame.widget.refresh.SwipeRefreshLayout;

import text2.CallbackHolder;

/**
 * Refresh attribute of the binding classes: a pull to refresh calls the holder's callback with
 * the refresh layout. A null holder removes the listener.
 */
public final class RefreshBindingAdapter {

    @SuppressWarnings("unchecked")
    public static void setOnRefresh(final SwipeRefreshLayout layout, final CallbackHolder holder) {
        if (holder == null) {
            layout.setOnRefreshListener(null);
            return;
        }
        layout.setOnRefreshListener(refreshed -> holder.getCallback().invoke(refreshed));
    }
}
