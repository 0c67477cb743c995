package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.res.ResourcesCompat;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ResourcesHelper {
    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    /**
     * Returns a ColorStateList cached per (Resources, Theme) pair. On a miss XML resources are
     * inflated (theme attributes resolved), and color values are left to the framework lookup.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        return ResourcesCompat.getColorStateList(context.getResources(), resId, context.getTheme());
    }
}
