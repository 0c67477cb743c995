/*
 * Builds a GiftListFragment with three optional settings packed into its argument Bundle, and
 * later unpacks them onto the fragment. create stores the values, get writes only the non-null
 * ones under fixed keys, and inject, called with the built fragment, reads back only the keys that
 * exist, so an unset value leaves the fragment's own default. For example, create(2, null, true)
 * yields the keys giftUIType and useWhiteBg, and inject never calls setShowHostBottomInfo.
 */
package com.dradalio.app.ui.dialog.main.gift;

import android.os.Bundle;

public final class GiftListFragmentCreator {
    private Integer giftUIType;

    private Boolean showHostBottomInfo;

    private Boolean useWhiteBg;

    private GiftListFragmentCreator() {
    }

    public static GiftListFragmentCreator create(Integer giftUIType, Boolean showHostBottomInfo,
            Boolean useWhiteBg) {
        GiftListFragmentCreator creator = new GiftListFragmentCreator();
        creator.giftUIType = giftUIType;
        creator.showHostBottomInfo = showHostBottomInfo;
        creator.useWhiteBg = useWhiteBg;
        return creator;
    }

    public static void inject(GiftListFragment target) {
        final Bundle extras = target.getArguments();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("giftUIType")) {
            target.setGiftUIType((Integer) extras.get("giftUIType"));
        }
        if (extras.containsKey("showHostBottomInfo")) {
            target.setShowHostBottomInfo((Boolean) extras.get("showHostBottomInfo"));
        }
        if (extras.containsKey("useWhiteBg")) {
            target.setUseWhiteBg((Boolean) extras.get("useWhiteBg"));
        }
    }

    public GiftListFragment get() {
        final Bundle extras = new Bundle();
        // The null check also keeps putInt from unboxing a null Integer.
        if (giftUIType != null) {
            extras.putInt("giftUIType", giftUIType);
        }
        if (showHostBottomInfo != null) {
            extras.putBoolean("showHostBottomInfo", showHostBottomInfo);
        }
        if (useWhiteBg != null) {
            extras.putBoolean("useWhiteBg", useWhiteBg);
        }
        GiftListFragment fragment = new GiftListFragment();
        fragment.setArguments(extras);
        return fragment;
    }
}
