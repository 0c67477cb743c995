package com.dradalio.app.sns.feature.frame.base.ext;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;

/**
 * Resource values read through the application context.
 */
public final class Res {

    private Res() {
    }

    /** Resource type names, as getIdentifier takes them. */
    public enum Type {
        DIMEN("dimen");

        public final String text;

        Type(String text) {
            this.text = text;
        }
    }

    /** The color (ARGB) of a color resource. */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppUtils.appContext, colorRes);
    }

    /** The pixel size of a dimension resource. */
    public static int getDimen(int dimenRes) {
        return AppUtils.appContext.getResources().getDimensionPixelSize(dimenRes);
    }
}
