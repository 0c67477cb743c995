/*
 * Watches a lifecycle owner for one FragmentPagerModel and, when the owner reaches ON_DESTROY,
 * empties that model's list of fragment factories (functions from an Integer to a Fragment). Every
 * other event is ignored, and a null model or a null list is simply skipped.
 */
package com.dradalio.app.bind.adapter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import kotlin.jvm.functions.Function1;
import app.ui.tabs.FragmentPagerModel;

public final class PostViewPagerAdapter$setPostCustomFragAdapter$realAdapter$1 implements LifecycleEventObserver {
    /**
     * The model is set once at construction; the observer only reads its fragmentFactories list
     * and never replaces it.
     */
    public final FragmentPagerModel adapterHolder;

    public PostViewPagerAdapter$setPostCustomFragAdapter$realAdapter$1(FragmentPagerModel fragmentPagerModel) {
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
