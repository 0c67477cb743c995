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

import java.util.WeakHashMap;

import content.ColorHelper;

import compat.ColorStateListCache;
import compat.ColorStateListInflater;

@SuppressLint("RestrictedAPI")
public final class ResourcesHelper {
    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    /**
     * Returns a ColorStateList cached per (Resources, Theme) pair. On a miss it inflates XML
     * resources itself, and otherwise defers to the framework lookup.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        Object lock = ColorHelper.lock;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorStateListCache.CacheKey cacheKey = new ColorStateListCache.CacheKey(resources, theme);
        Object obj = ColorStateListCache.cacheLock;
        ColorStateList colorStateListToReturn = null;
        synchronized (obj) {
            SparseArray<ColorStateListCache.CacheEntry> entries = ColorStateListCache.cache.get(cacheKey);
            if (entries != null && entries.size() > 0) {
                ColorStateListCache.CacheEntry entry = entries.get(resId);
                if (entry != null) {
                    // An entry is reused only while both the configuration and the theme hash
                    // still match. A stale entry is removed so that a fresh inflation below
                    // replaces it.
                    if (entry.configuration.equals(resources.getConfiguration())
                            && ((theme == null && entry.themeHash == 0) || (theme != null && entry.themeHash == theme.hashCode()))) {
                        colorStateListToReturn = entry.value;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }
        // The lock is released before inflating, so two threads can miss together and both
        // inflate. The later append then replaces the earlier entry.
        if (colorStateListToReturn != null) {
            return colorStateListToReturn;
        }
        // Each thread reuses its own TypedValue, which avoids an allocation per call without
        // sharing mutable state across threads.
        ThreadLocal<TypedValue> threadLocal = ColorStateListCache.typedValueCache;
        TypedValue typedValue = threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        // Passing true resolves references, so the type checked below is that of the final value.
        resources.getValue(resId, typedValue, true);
        int type = typedValue.type;
        // Color int values are left to the framework; only XML resources are inflated here
        boolean isColorInt = type >= 28 && type <= 31;
        ColorStateList inflated = null;
        if (!isColorInt) {
            XmlResourceParser xml = resources.getXml(resId);
            try {
                inflated = ColorStateListInflater.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (inflated != null) {
            synchronized (ColorStateListCache.cacheLock) {
                WeakHashMap<ColorStateListCache.CacheKey, SparseArray<ColorStateListCache.CacheEntry>> weakHashMap = ColorStateListCache.cache;
                SparseArray<ColorStateListCache.CacheEntry> entries = weakHashMap.get(cacheKey);
                if (entries == null) {
                    entries = new SparseArray<>();
                    weakHashMap.put(cacheKey, entries);
                }
                // The entry records the configuration and theme in use now; the check above
                // compares against them on the next lookup.
                entries.append(resId, new ColorStateListCache.CacheEntry(inflated, cacheKey.resources.getConfiguration(), theme));
            }
            return inflated;
        }
        return ColorStateListCache.FrameworkColors.getColorStateList(resources, resId, theme);
    }
}
