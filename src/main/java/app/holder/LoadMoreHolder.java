/*
 * Wraps a two-argument callback that receives an HRecycleView and its LoadMore.State. The
 * constructor stores the same function object under an unchecked cast to exact type arguments.
 */
package app.holder;

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class LoadMoreHolder {
    public final Function2<HRecycleView, LoadMore.State, Unit> loadMoreListener;

    public LoadMoreHolder(Function2<? super HRecycleView, ? super LoadMore.State, Unit> listener) {
        this.loadMoreListener = (Function2<HRecycleView, LoadMore.State, Unit>) listener;
    }
}
