/*
 * Page adapter that inflates one data-bound layout per item and binds it from dataList. With
 * isLoop() on and at least two items, it reports a huge page count and folds each virtual position
 * onto an item by remainder, reusing cached views that are detached. notifyDataSetChanged() clears
 * the cache and makes getItemPosition() answer -2 for one pass of calls, so the pager rebuilds
 * every page.
 */
package pager;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.list.BindingViewHolder;

import java.util.List;

import ui.indicator.TabIndicatorHost;

public abstract class BindingPagerAdapter<T> extends androidx.viewpager.widget.PagerAdapter implements TabIndicatorHost {

    public List<? extends T> dataList;

    /**
     * Both abstract hooks are called in this class only with view type 0.
     */
    public abstract int getLayoutId(int ViewType);

    public abstract void bindItem(int ViewType, T item, ViewDataBinding binding);

    public boolean isLoop() {
        return false;
    }

    @Override
    public int getPageCount() {
        return this.dataList != null ? this.dataList.size() : 0;
    }

    @Override
    public int getCount() {
        int count = this.dataList != null ? this.dataList.size() : 0;
        // Looping needs at least two items: 3 items give Integer.MAX_VALUE virtual pages, while a
        // single item gives 1 page and no looping; getPageCount() keeps the real count.
        return this.isLoop() && count >= 2 ? Integer.MAX_VALUE : count;
    }

    @Override
    public boolean hasTabs() {
        return this.isLoop();
    }

    public int currentPosition;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager reports the page it shows; with looping, the virtual position maps onto an
        // item the same way instantiateItem maps it.
        int count = this.getPageCount();
        this.currentPosition = count > 0 ? position % count : 0;
    }

    @Override
    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in cachedViews, which lets a looping adapter add it again later once it
        // has no parent.
        container.removeView((View) object);
    }

    //-----重复Item处理----------------------------------------------------------------------------
    public SparseArray<View> cachedViews = new SparseArray<>();

    /**
     * Same count as getCount(); it sets how many getItemPosition() calls after a refresh still
     * return -2.
     */
    public int g() {
        int count = this.dataList != null ? this.dataList.size() : 0;
        return this.isLoop() && count >= 2 ? Integer.MAX_VALUE : count;
    }

    public int positionCounter;
    public boolean itemsInvalid;

    @Override
    public int getItemPosition(Object object) {
        // positionCounter counts calls since the last notifyDataSetChanged(). With 3 unlooped
        // items, calls 1 to 3 return -2 (POSITION_NONE); the fourth finds the counter at 3, clears
        // the flag and returns -1 (POSITION_UNCHANGED), as do all later calls.
        if (this.positionCounter >= this.g()) {
            this.itemsInvalid = false;
        }

        this.positionCounter++;
        return this.itemsInvalid ? -2 : -1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        boolean isLooping = this.isLoop();
        View view = null;
        if (isLooping) {
            // For example, with 3 items, virtual position 7 maps to item 1. Without looping, the
            // position is used as is and the cache is not read, so a new view is always inflated.
            position %= this.getPageCount();
            view = this.cachedViews.get(position);
        }

        boolean createFlag = true;
        if (view != null) {
            // A cached view still attached under another virtual position cannot be added twice,
            // so it is dropped from the cache and a freshly inflated view takes its slot.
            if (view.getParent() != null) {
                this.cachedViews.remove(position);
            } else {
                // A detached cached view is added back without being bound again.
                createFlag = false;
            }
        }

        if (createFlag) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                    this.getLayoutId(0),
                    container,
                    false);

            view = binding.getRoot();
            view.setTag(new BindingViewHolder(binding));
            // With no list, the view is inflated but left unbound.
            T any = this.dataList != null ? this.dataList.get(position) : null;
            if (any != null) {
                this.bindItem(0, any, binding);
            }

            // Stored even when not looping, keyed by the raw position.
            this.cachedViews.put(position, view);
        }
        container.addView(view);
        // make sure a non-null view is returned
        if (view == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Marks every page for rebuild and restarts the count that getItemPosition() uses to stop
        // returning -2, before the pager asks getItemPosition() from inside the super call. Cached
        // views still show the old items, so the rebuilt pages are inflated afresh.
        this.itemsInvalid = true;
        this.positionCounter = 0;
        this.cachedViews.clear();
        super.notifyDataSetChanged();
    }

    /**
     * 判断页卡是否是该View对象，如果是则不重新New一个同样的View
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
