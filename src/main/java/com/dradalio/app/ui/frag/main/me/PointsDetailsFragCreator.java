/*
 * Carries a fragTag string into a new PointsDetailsFrag. create stores it, get writes it to the
 * argument Bundle only when it is non-null, and inject sets it on the fragment only when the key
 * is present, leaving the field as it is otherwise.
 */
package com.dradalio.app.ui.frag.main.me;

import android.os.Bundle;

public final class PointsDetailsFragCreator {
    private String fragTag;

    private PointsDetailsFragCreator() {
    }

    public static PointsDetailsFragCreator create(String fragTag) {
        PointsDetailsFragCreator creator = new PointsDetailsFragCreator();
        creator.fragTag = fragTag;
        return creator;
    }

    public static void inject(PointsDetailsFrag target) {
        final Bundle extras = target.getArguments();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("fragTag")) {
            target.setFragTag((String) extras.get("fragTag"));
        }
    }

    public PointsDetailsFrag get() {
        final Bundle extras = new Bundle();
        if (fragTag != null) {
            extras.putString("fragTag", fragTag);
        }
        PointsDetailsFrag fragment = new PointsDetailsFrag();
        fragment.setArguments(extras);
        return fragment;
    }
}
