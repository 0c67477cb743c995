/*
 * SwitchMaterial whose only constructor, the one layout inflation uses, applies an app theme
 * attribute as the default style.
 */
package com.dradalio.app.ui.feature.widget.base.switchwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.dradalio.app.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class HfSwitch extends SwitchMaterial {

    public HfSwitch(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.a73);
    }
}
