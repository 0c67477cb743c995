/*
 * Holds stateless helpers for TabLayout tabs whose custom views carry a text view a5z, a line view
 * acn and a badge view qx. resolveHost walks a chain of context wrappers and builds a
 * ModelFragmentStateAdapter for the FragmentActivity it finds. setTabSelected restyles one tab's
 * text and line for its state. setBadgeVisibility shows or hides each tab's badge from a map keyed
 * by tab index. Views are looked up again from the tab's custom view on every call, and a missing
 * tab, custom view or child makes that step do nothing.
 */
package com.dradalio.app.bind.adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.base.ext.Res;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import app.ui.tabs.ModelFragmentStateAdapter;
import app.view.ModeContextWrapper;

public final class TabStyleHelper {
    /**
     * Shared instance; the object has no fields of its own, so calls through it never affect each
     * other.
     */
    public static final TabStyleHelper INSTANCE = new TabStyleHelper();
    /**
     * Static, mutable map from tab index to a flag, in the same shape that setBadgeVisibility
     * takes; it is shared by everything that touches this class.
     */
    public static HashMap<Integer, Boolean> statusMap = new HashMap<>();

    // Unwraps context wrappers until the hosting FragmentActivity is reached
    public final <T extends ModelFragmentStateAdapter> T resolveHost(Context context) throws NullPointerException {
        if (context instanceof ModeContextWrapper) {
            return resolveHost(((ModeContextWrapper) context).getBaseContext());
        } else if (context instanceof FragmentActivity) {
            // A new adapter is built on every call; nothing is cached between calls.
            return (T) new ModelFragmentStateAdapter((FragmentActivity) context);
        } else if (context instanceof ContextThemeWrapper) {
            return resolveHost(((ContextThemeWrapper) context).getBaseContext());
        } else {
            throw new NullPointerException("Context is not a Fragment or FragmentActivity");
        }
    }

    /**
     * Selected sets text color d5, makes the line visible and gives it drawable g0. Unselected
     * sets text color al and line background color a1m but leaves the line's visibility as it was.
     * A null tab makes either branch do nothing.
     */
    public final void setTabSelected(TabLayout.Tab tab, boolean selected) {
        View customView;
        View customView2;
        View findViewById;

        if (selected) {
            if (tab != null) {
                customView2 = tab.getCustomView();
            } else {
                customView2 = null;
            }
            if (customView2 != null) {
                findViewById = customView2.findViewById(R.id.a5z);
            } else {
                findViewById = null;
            }
            // The cast assumes the a5z child is a TextView; a null lookup passes through the cast
            // unchanged.
            TextView textView = (TextView) findViewById;

            if (textView != null) {
                textView.setTextColor(Res.getColor(R.color.d5));
            }

            if (tab != null) {
                customView = tab.getCustomView();
            } else {
                customView = null;
            }
            if (customView != null) {
                findViewById = customView.findViewById(R.id.acn);
            } else {
                findViewById = null;
            }
            View selectLine = findViewById;
            if (selectLine != null) {
                selectLine.setVisibility(View.VISIBLE);

            }
            View selectLine2;
            if (tab != null) {
                View customView3 = tab.getCustomView();
                if (customView3 != null) {
                    selectLine2 = customView3.findViewById(R.id.acn);
                } else {
                    selectLine2 = null;
                }
            } else {
                selectLine2 = null;
            }
            if (selectLine2 != null) {
                selectLine2.setBackgroundResource(R.drawable.g0);
            }
        } else {
            if (tab != null) {
                View customView4 = tab.getCustomView();
                if (customView4 != null) {
                    findViewById = customView4.findViewById(R.id.a5z);
                } else {
                    findViewById = null;
                }
            } else {
                findViewById = null;
            }
            TextView textView2 = (TextView) findViewById;
            if (textView2 != null) {
                textView2.setTextColor(Res.getColor(R.color.al));
            }

            View selectLine3;
            if (tab != null) {
                View customView5 = tab.getCustomView();
                if (customView5 != null) {
                    selectLine3 = customView5.findViewById(R.id.acn);
                } else {
                    selectLine3 = null;
                }
            } else {
                selectLine3 = null;
            }
            if (selectLine3 != null) {
                selectLine3.setBackgroundResource(R.color.a1m);
            }
        }
    }

    /**
     * The loop starts at index 0 and runs once per entry in the map. A badge shows only when the
     * map holds Boolean.TRUE for that index; FALSE, null or a missing key all hide it. Example:
     * {0=true, 1=false} shows tab 0's badge and hides tab 1's.
     */
    public final void setBadgeVisibility(TabLayout tabLayout, HashMap<Integer, Boolean> hashMap) {
        int visibility;
        int size = hashMap.size();

        for (int index = 0; index < size; index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            View customView;
            if (tab == null || (customView = tab.getCustomView()) == null) {
                customView = null;
            }
            View layerRed;
            if (customView != null) {
                layerRed = customView.findViewById(R.id.qx);
            } else {
                layerRed = null;
            }

            if (layerRed != null) {
                // areEqual copes with a null lookup result, which plain unboxing of the Boolean
                // would turn into an exception.
                if (Intrinsics.areEqual(hashMap.get(Integer.valueOf(index)), Boolean.TRUE)) {
                    visibility = View.VISIBLE;
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space in the layout, so the tab
                    // contents do not shift when the badge toggles.
                    visibility = View.INVISIBLE;
                }
                layerRed.setVisibility(visibility);
            }
        }
    }
}
