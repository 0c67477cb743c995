/*
 * Base footer view for paged lists: the constructor inflates a layout chosen by the subclass, adds
 * it at full width, then hands it to setViews, and subclasses render each load state through
 * applyState.
 */
package app.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dradalio.app.sns.feature.frame.widget.list.adapter.LoadMore;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public abstract class LoadMoreView extends LinearLayout {

    public final View contentView;

    /**
     * Bit 4 of mask replaces defStyleAttr with 0.
     */
    public LoadMoreView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        super(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
        LayoutInflater from = LayoutInflater.from(context);
        from = from.cloneInContext(context);

        // getContentViewId is called from this constructor, before any subclass field initializers
        // have run, so its value must not depend on subclass fields.
        contentView = from.inflate(getContentViewId(), this, false);

        //宽度 MATCH_PARENT，高度 WRAP_CONTENT
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        addView(contentView, layoutParams);

        // setViews is likewise called during construction, so subclass fields still hold their
        // default values here.
        setViews(contentView);
    }

    public abstract int getContentViewId();

    public void setViews(View view) {

    }

    public abstract void applyState(LoadMore.State loadMoreState);

    /**
     * Starts as LOADING; no code in this class changes it or calls applyState.
     */
    public LoadMore.State state = LoadMore.State.LOADING;

    public final LoadMore.State getState() {
        return state;
    }

    public Function1<? super View, Unit> onRetryClick;

    public final Function1<View, Unit> getOnRetryClick() {
        return (Function1<View, Unit>) onRetryClick;
    }

    public final void setOnRetryClick(Function1<? super View, Unit> function) {
        this.onRetryClick = function;
    }
}
