/*
 * Binding helpers for HViewPager. bindAdapter installs an adapter once, building a
 * BindableFragmentPagerAdapter or a SwitcherFragmentAdapter from the view's context when none is
 * given, and binds a FragmentPagerModel through PagerBinder. bindIndicator finds an indicator view
 * by id and attaches it. bindList swaps in a list-backed adapter, refreshes its data and, for
 * looping adapters, jumps to a start page. Whenever an adapter is set, the indicator is attached
 * with setViewPager, so the indicator can be bound before or after the adapter.
 */
package com.dradalio.app.sns.feature.frame.widget.binding.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.tabs.FragmentPagerModel;

import app.view.ModeContextWrapper;

import pager.BindableFragmentPagerAdapter;
import pager.BindingPagerAdapter;
import pager.PagerBinder;
import pager.SwitcherFragmentAdapter;

import ui.edittext2.BaseBindingAdapter;

import ui.indicator.PagerIndicatorListener;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager;
import com.dradalio.app.sns.feature.frame.widget.viewpager.indicator.IconPageIndicator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewpager.widget.PagerAdapter;

import android.content.ContextWrapper;

/**
 * ViewPager Adapter
 * ================================================= */
public final class ViewPagerAdapters extends BaseBindingAdapter {

    public static final ViewPagerAdapters INSTANCE = new ViewPagerAdapters();

    /**
     * 进行绑定ViewPager适配器
     */
    public static final <A extends PagerAdapter> void bindAdapter(HViewPager viewPager, A adapter, FragmentPagerModel model, Boolean stateAdapter) throws NullPointerException {
        // An adapter that is already present is kept, so the adapter and stateAdapter arguments
        // only matter on the first call for a pager.
        PagerAdapter viewPagerAdapter = viewPager.getAdapter();
        if (viewPagerAdapter == null) {
            // areEqual(stateAdapter, true) is false for both null and false, so only an explicit
            // true chooses the state adapter; any other value builds a SwitcherFragmentAdapter.
            A targetAdapter = adapter == null ?
                    (
                            Intrinsics.areEqual(stateAdapter, true)

                                    ? (A) INSTANCE.createStateAdapter(viewPager.getContext())
                                    : (A) INSTANCE.createPagerAdapter(viewPager.getContext())

                    ) : adapter;
            viewPager.setAdapter(targetAdapter);
            // This attaches an indicator that bindIndicator set earlier; one bound later is
            // attached by bindIndicator itself.
            PagerIndicatorListener indicator = viewPager.getIndicator();
            if (indicator != null) {
                indicator.setViewPager(viewPager);
            }
            viewPagerAdapter = targetAdapter;
        }
        // Binding happens only for PagerBinder adapters with a non-null model, and it runs again
        // on every call, including when the adapter was already set.
        if (viewPagerAdapter instanceof PagerBinder) {
            PagerBinder fragmentAdapter = ((PagerBinder) viewPagerAdapter);
            if (model != null) {
                fragmentAdapter.bindPager(model, viewPager);
            }
        }
    }

    /**
     * @param context 上下文
     * @return PagerAdapter 子类
     * @throws NullPointerException 不是FragmentActivity
     */
    public final PagerAdapter createStateAdapter(Context context) throws NullPointerException {
        // Unwraps ModeContextWrapper and other ContextWrapper layers until a FragmentActivity is
        // reached. Any other context, null included, throws NullPointerException.
        if (context instanceof FragmentActivity) {
            return new BindableFragmentPagerAdapter((FragmentActivity) context);
        }
        //逐步解包
        else if (context instanceof ModeContextWrapper) {
            return createStateAdapter(((ModeContextWrapper) context).getBaseContext());
        } else if (context instanceof ContextWrapper) {
            return createStateAdapter(((ContextWrapper) context).getBaseContext());
        }
        else {
            throw new NullPointerException("Context is not a FragmentActivity");
        }
    }

    /**
     * @param context 上下文
     * @return PagerAdapter 子类
     * @throws NullPointerException 不是FragmentActivity
     */
    public final PagerAdapter createPagerAdapter(Context context) throws NullPointerException {
        //逐步解包
        PagerAdapter adapter;
        // FragmentActivity has to be tested before ContextWrapper, because an activity is itself a
        // ContextWrapper and would otherwise be unwrapped past. Any other context, or null, ends
        // in NullPointerException.
        if (context instanceof FragmentActivity) {
            adapter = new SwitcherFragmentAdapter((FragmentActivity) context);
        } else if (context instanceof ModeContextWrapper){
            adapter = createPagerAdapter(((ModeContextWrapper) context).getBaseContext());
        } else if (context instanceof ContextWrapper) {
            adapter = createPagerAdapter(((ContextWrapper) context).getBaseContext());
        }
         else {
            throw new NullPointerException("Context is not a FragmentActivity");
        }
        return adapter;
    }


    /**
     * 进行绑定ViewPager指示器
     */
    public static final void bindIndicator(HViewPager viewPager, int indicator, IconPageIndicator.PageIndicatorItem indicatorConfig) {
        // The lookup goes through the pager's root view, so the indicator may sit anywhere in the
        // same hierarchy and not only among the pager's children. An id that is not found, or a
        // view that is not a PagerIndicatorListener, leaves the pager unchanged.
        View owner = viewPager.getRootView();
        View indicatorView = owner == null ? null : owner.findViewById(indicator);
        if (indicatorView instanceof PagerIndicatorListener) {
            viewPager.setIndicator((PagerIndicatorListener) indicatorView);
            // Spacing, size and resource are applied only for an IconPageIndicator with a non-null
            // config; other indicators keep their own settings.
            if (indicatorView instanceof IconPageIndicator && indicatorConfig != null) {
                int space = indicatorConfig.space;
                ((IconPageIndicator) indicatorView).setIndicatorSpace(space);
                ((IconPageIndicator) indicatorView).setIndicatorSize(indicatorConfig.size);
                ((IconPageIndicator) indicatorView).setResId(indicatorConfig.resId);
            }
            // Without an adapter, attaching is deferred until bindAdapter or bindList installs
            // one. With an adapter, the indicator is attached first and then release is called on
            // it, which is the same order bindList uses after a data change.
            if (viewPager.getAdapter() != null) {
                PagerIndicatorListener indicator1 = viewPager.getIndicator();
                if (indicator1 != null) {
                    indicator1.setViewPager(viewPager);
                }
                PagerIndicatorListener indicator2 = viewPager.getIndicator();
                if (indicator2 != null) {
                    indicator2.release();
                }
            }

        }
    }

    /**
     * 进行刷新ViewPager分页布局
     */
    public static final <T, A extends BindingPagerAdapter<T>> void bindList(HViewPager viewPager, A adapter, List<? extends T> dataList) {
        // areEqual falls back to equals, so an adapter is reinstalled and the indicator reattached
        // only when a different adapter is passed. adapter must not be null, since its dataList
        // field is written below without a check.
        if (!Intrinsics.areEqual(viewPager.getAdapter(), adapter)) {
            viewPager.setAdapter(adapter);
            PagerIndicatorListener indicator = viewPager.getIndicator();
            if (indicator != null) {
                indicator.setViewPager(viewPager);
            }
        }
        // A null list is stored as given; for the loop step below it counts as zero items.
        adapter.dataList = dataList;
        adapter.notifyDataSetChanged();
        // Called after every data refresh, whether or not the adapter changed.
        PagerIndicatorListener indicator2 = viewPager.getIndicator();
        if (indicator2 != null) {
            indicator2.release();
        }
        final int count = dataList == null ? 0 : dataList.size();
        // Worked example: the start position is the smallest multiple of count that is at least
        // 200. With 3 items, 200 % 3 = 2, so the loop stops at 201; with 7 items it stops at 203;
        // with 300 items it climbs to 300. A multiple of count puts the pager on item 0's slot and
        // leaves positions below it for swiping backwards. Zero items, or an adapter that does not
        // loop, leaves the current item alone.
        if(adapter.isLoop() && count > 0){
            int position = 200;
            while (position % count != 0){
                position++;
            }
            viewPager.setCurrentItem(position, false);
        }

    }


}
