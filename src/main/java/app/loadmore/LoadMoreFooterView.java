package app.loadmore;

import android.content.Context;
import android.view.View;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore;

/**
 * The list footer: a progress view while loading, a retry text after an error, an end text when
 * no more pages follow. Clicking it in the error state runs the retry callback.
 */
public final class LoadMoreFooterView extends LoadMoreView {

    public View loadingView;
    public View errorView;
    public View endView;

    public LoadMoreFooterView(Context context) {
        super(context, null, 0, 4);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_load_more_footer;
    }

    @Override
    public void setViews(View view) {
        loadingView = view.findViewById(R.id.load_more_loading);
        errorView = view.findViewById(R.id.load_more_error);
        endView = view.findViewById(R.id.load_more_end);
        view.setOnClickListener(v -> {
            if (state == LoadMore.State.ERROR && onRetryClick != null) {
                onRetryClick.invoke(v);
            }
        });
    }

    @Override
    public void applyState(LoadMore.State loadMoreState) {
        state = loadMoreState;
        setVisible(loadingView, loadMoreState == LoadMore.State.LOADING || loadMoreState == LoadMore.State.READY);
        setVisible(errorView, loadMoreState == LoadMore.State.ERROR);
        setVisible(endView, loadMoreState == LoadMore.State.NO_MORE);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
