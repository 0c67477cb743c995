/*
 * Restyles a TabLayout tab's custom view for its selected or unselected state, and turns a context
 * into a ModelFragmentStateAdapter by unwrapping wrappers down to a FragmentActivity. styleTab
 * looks up the text view a5z and the line view acn from the tab's custom view each time it needs
 * them. It skips any step whose tab, custom view or child is missing. Besides color, it switches
 * the text between bold and normal weight, and a flag picks between two unselected text colors.
 */
package com.dradalio.app.bind.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.base.ext.Res;
import com.google.android.material.tabs.TabLayout;

import app.ui.tabs.ModelFragmentStateAdapter;
import app.view.ModeContextWrapper;

public final class TabTextStyler {
    /**
     * Single shared instance with no fields, so calls never affect each other.
     */
    public static final TabTextStyler INSTANCE = new TabTextStyler();

    // Unwraps context wrappers until the hosting FragmentActivity is reached
    public final <T extends ModelFragmentStateAdapter> T resolveHost(Context context) throws NullPointerException {
        if (context instanceof ModeContextWrapper) {
            return resolveHost(((ModeContextWrapper) context).getBaseContext());
        } else if (context instanceof FragmentActivity) {
            return (T) new ModelFragmentStateAdapter((FragmentActivity) context);
        } else if (context instanceof ContextThemeWrapper) {
            return resolveHost(((ContextThemeWrapper) context).getBaseContext());
        } else {
            throw new NullPointerException("Context is not a Fragment or FragmentActivity");
        }
    }

    /**
     * isAltStyle matters only when isSelected is false. Selected gives color ew, bold weight and a
     * visible line with drawable h3. Unselected gives de when isAltStyle is true, otherwise ay,
     * plus normal weight and line background a1m, with visibility untouched. Example:
     * styleTab(tab, false, true) yields de in normal weight.
     */
    public final void styleTab(TabLayout.Tab tab, boolean isSelected, boolean isAltStyle) {
        View customView;

        if (isSelected) {
            View customView2;
            View customView3;
            if (tab == null || (customView3 = tab.getCustomView()) == null) {
                customView3 = null;
            }
            View selectText;
            if (customView3 != null) {
                selectText = customView3.findViewById(R.id.a5z);
            } else {
                selectText = null;
            }
            TextView textView = (TextView) selectText;
            if (textView != null) {
                textView.setTextColor(Res.getColor(R.color.ew));
                // defaultFromStyle returns the default family's bold face, so any custom font on
                // the view is replaced rather than emboldened.
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            View selectLine;
            if (tab == null || (customView = tab.getCustomView()) == null) {
                customView = null;
            }
            if (customView != null) {
                selectLine = customView.findViewById(R.id.acn);
            } else {
                selectLine = null;
            }
            if (selectLine != null) {
                selectLine.setVisibility(View.VISIBLE);
            }
            View indicator;
            if (tab == null || (customView2 = tab.getCustomView()) == null) {
                customView2 = null;
            }
            if (customView2 != null) {
                indicator = customView2.findViewById(R.id.acn);
            } else {
                indicator = null;
            }
            if (indicator != null) {
                indicator.setBackgroundResource(R.drawable.h3);
            }
        } else {
            View unSelectText;
            if (tab != null) {
                View customView4 = tab.getCustomView();
                if (customView4 != null) {
                    unSelectText = customView4.findViewById(R.id.a5z);
                } else {
                    unSelectText = null;
                }
            } else {
                unSelectText = null;
            }
            TextView textView2 = (TextView) unSelectText;
            if (textView2 != null) {
                int textColor;
                if (isAltStyle) {
                    textColor = R.color.de;
                } else {
                    textColor = R.color.ay;
                }
                textView2.setTextColor(Res.getColor(textColor));
                // Resetting to NORMAL undoes the bold face a selected state may have left on this
                // same view.
                textView2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            View dividerLine;
            if (tab != null) {
                View customView5 = tab.getCustomView();
                if (customView5 != null) {
                    dividerLine = customView5.findViewById(R.id.acn);
                } else {
                    dividerLine = null;
                }
            } else {
                dividerLine = null;
            }
            if (dividerLine != null) {
                dividerLine.setBackgroundResource(R.color.a1m);
            }
        }
    }
}
