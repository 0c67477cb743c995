/*
 * Connects an HViewPager2 to a ModelFragmentStateAdapter and feeds it a FragmentPagerModel.
 * bindAdapter installs an adapter only when the pager has none, taking the one passed in or
 * building one from the view's context through createAdapter. It detaches that adapter again when
 * the view's lifecycle is destroyed. On every call whose current adapter is a
 * ModelFragmentStateAdapter, a non-null model is then bound.
 */
package com.dradalio.app.sns.feature.frame.widget.binding.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.tabs.FragmentPagerModel;
import app.ui.tabs.ModelFragmentStateAdapter;

import app.view.ModeContextWrapper;
import app.view.ViewExtensionsKt;

import com.dradalio.app.sns.feature.frame.widget.viewpager.HViewPager2;

import ui.edittext2.BaseBindingAdapter;

public final class ViewPager2Binding extends BaseBindingAdapter {

    public static final ViewPager2Binding INSTANCE = new ViewPager2Binding();


    /**
     * 进行绑定ViewPager2适配器
     */
    public static final void bindAdapter(HViewPager2 viewPager, ModelFragmentStateAdapter adapter, FragmentPagerModel model) {
        // An adapter that is already set is kept, so a later call with a different adapter
        // argument does not replace it and only rebinds the model.
        RecyclerView.Adapter viewPagerAdapter = viewPager.getAdapter();
        if (viewPagerAdapter == null) {
            ModelFragmentStateAdapter targetAdapter = adapter == null ?
                    INSTANCE.createAdapter(viewPager.getContext()) : adapter;
            viewPager.setAdapter(targetAdapter);
            // If findLifecycle returns null, no observer is registered and the adapter stays set
            // after the owner is destroyed.
            Lifecycle lifecycle = ViewExtensionsKt.findLifecycle(viewPager);
            if (lifecycle != null) {
                lifecycle.addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            viewPager.setAdapter(null);
                        }
                    }
                });
            }
            viewPagerAdapter = targetAdapter;
        }
        // Any other adapter type ignores the model.
        if (viewPagerAdapter instanceof ModelFragmentStateAdapter) {
            ModelFragmentStateAdapter modelstateAdapter = ((ModelFragmentStateAdapter) viewPagerAdapter);
            if (model != null) {
                modelstateAdapter.bindModel(model, viewPager);
            }
        }
    }

    /**
     * Peels off ModeContextWrapper layers recursively until it reaches a FragmentActivity. A plain
     * ContextWrapper, any other context, or null throws NullPointerException, and bindAdapter does
     * not catch it.
     */
    public final <T extends ModelFragmentStateAdapter> T createAdapter(Context context) throws NullPointerException {
        //逐步解包
        if (context instanceof ModeContextWrapper) {
            return (T) createAdapter(((ModeContextWrapper) context).getBaseContext());
        }
        //真正处理
        else if (context instanceof FragmentActivity) {
            return (T) new ModelFragmentStateAdapter((FragmentActivity) context);
        }else {
            throw new NullPointerException("Context is not a Fragment or FragmentActivity");
        }
    }

}
