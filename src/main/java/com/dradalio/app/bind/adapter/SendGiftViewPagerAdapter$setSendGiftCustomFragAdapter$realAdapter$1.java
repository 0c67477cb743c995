/*
 * Empties the fragment factory list of one FragmentPagerModel once the observed lifecycle owner
 * sends ON_DESTROY. All other lifecycle events pass through untouched, and a null model or a null
 * factory list makes the call do nothing.
 */
package com.dradalio.app.bind.adapter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import kotlin.jvm.functions.Function1;
import app.ui.tabs.FragmentPagerModel;

public final class SendGiftViewPagerAdapter$setSendGiftCustomFragAdapter$realAdapter$1 implements LifecycleEventObserver {
    /**
     * Holder fixed at construction; onStateChanged clears the list in place, so anyone still
     * holding that same list object sees it empty.
     */
    public final FragmentPagerModel adapterHolder;

    public SendGiftViewPagerAdapter$setSendGiftCustomFragAdapter$realAdapter$1(FragmentPagerModel fragmentPagerModel) {
        this.adapterHolder = fragmentPagerModel;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Release the fragment factories once the owner is destroyed
        if (event == Lifecycle.Event.ON_DESTROY) {
            FragmentPagerModel fragmentPagerModel = this.adapterHolder;
            if (fragmentPagerModel != null) {
                List<Function1<Integer, Fragment>> list = fragmentPagerModel.fragmentFactories;
                if (list != null) {
                    list.clear();
                }
            }
        }
    }
}
