/*
 * Binds a PostItem to a profile photo cell and also hands the layout this binder, whose
 * postImgInterceptor chooses the image processing chain from a flag.
 */
package com.dradalio.app.bind.binder.profile;

import androidx.databinding.ViewDataBinding;

import app.binding.item.BaseBindingItem;

import app.blur.BlurInterceptor;

import com.dradalio.app.R;
import com.dradalio.app.model.main.post.PostItem;

import app.image.BitmapInterceptor;

import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;

public final class ProfilePostBinder extends BaseBindingItem<PostItem> {
    /**
     * Both lists are built once per binder and returned as they are on each call;
     * Collections.singletonList is immutable.
     */
    private final List<BlurInterceptor> interceptors = Collections.singletonList(new BlurInterceptor(15, 0, 3, null));
    private final List<BitmapInterceptor> emptyInterceptors = (List) EmptyList.INSTANCE;

    /**
     * True yields the single blur step; false yields the empty list, so the image is shown
     * unprocessed.
     */
    public final List<BitmapInterceptor> postImgInterceptor(boolean vipFree) {
        return vipFree ? (List<BitmapInterceptor>) (List) this.interceptors : this.emptyInterceptors;
    }


    @Override
    public void onBindBinding(ViewDataBinding binding, PostItem data, int position) {
        binding.setVariable(20, data);
        binding.setVariable(4, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_profile_post_photo;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        return 1;
    }
}
