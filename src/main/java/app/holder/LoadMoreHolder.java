package app.holder;

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore$State;

import ji.p_2;

import zh.h_2;

public final class LoadMoreHolder {
    public final p_2<HRecycleView, LoadMore$State, h_2> loadMoreListener;

    public LoadMoreHolder(p_2<? super HRecycleView, ? super LoadMore$State, h_2> listener) {
        // Unchecked cast that drops the ? super bounds so the field has one fixed type.
        this.loadMoreListener = (p_2<HRecycleView, LoadMore$State, h_2>) listener;
    }
}
