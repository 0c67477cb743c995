/*
 * Binds a RecoUser recommendation row, passing this binder in slot 4 and the user in slot 20, and
 * routes clicks. A say-hi tap goes to a callback set by the owner, while a row tap opens either
 * the video intro or the profile screen. The callback is the binder's only mutable state and is
 * shared by every row bound through one instance.
 */
package com.dradalio.app.bind.binder.main;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.main.reco.RecoUser;
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator;
import com.dradalio.app.ui.activity.main.me.VideoIntroActivityCreator;

import app.binding.item.BaseBindingItem;

import kotlin.jvm.functions.Function1;

import app.util.AppUtils;

import kotlin.Unit;

/**
 * 推荐列表绑定器
 */
public final class RecBinder extends BaseBindingItem<RecoUser> {

    /**
     * Null until setOnClickSayHi is called. While it is null, onClickSayHi does nothing.
     */
    private Function1<? super RecoUser, Unit> onClickSayHi;

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_rec_binder;
    }

    public final Function1<RecoUser, Unit> getOnClickSayHi() {
        return (Function1<RecoUser, Unit>) onClickSayHi;
    }

    public final void setOnClickSayHi(Function1<? super RecoUser, Unit> onClickSayHi) {
        this.onClickSayHi = onClickSayHi;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, RecoUser defaultItem, int position) {
        binding.setVariable(4, this);
        binding.setVariable(20, defaultItem);
    }

    public final int getChatIcon(boolean isSayHi) {
        return isSayHi ? R.drawable.pw : R.drawable.pq;
    }

    public final void onClickSayHi(RecoUser userinfo) {
        Function1<? super RecoUser, Unit> function1 = onClickSayHi;
        if (function1 != null) {
            function1.invoke(userinfo);
        }
    }

    @Override
    public void onItemClick(RecoUser defaultItem, int position) {
        Integer hadVideo = defaultItem.getHadVideo();
        // Only a hadVideo of exactly 1 opens the video intro. A null, 0 or any other value falls
        // through to the profile, which receives "recommend" as its source and the user's current
        // say-hi state.
        if (hadVideo != null && hadVideo == 1) {
            VideoIntroActivityCreator.create()
                .userId(defaultItem.getUid())
                .start(AppUtils.appContext);
        }else {
            ProfileActivityCreator.create(defaultItem.getUid())
                    .from("recommend")
                    .showSayHi(true)
                    .isSayHi(defaultItem.isSayHi())
                    .start(AppUtils.appContext);
        }
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return 1;
    }
}
