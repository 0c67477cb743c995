/*
 * MaterialButton whose only constructor, the one layout inflation uses, applies an app theme
 * attribute as the default style.
 */
package com.dradalio.app.ui.feature.widget.base.button;

import android.content.Context;
import android.util.AttributeSet;

import com.dradalio.app.R;
import com.google.android.material.button.MaterialButton;

public final class HfButton extends MaterialButton {

    public HfButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.xh);
    }
}
