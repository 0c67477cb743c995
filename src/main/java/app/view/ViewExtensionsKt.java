/*
 * Helpers for views. They set size and margins through layout params, change visibility without
 * redundant calls, set click listeners with or without debouncing, assign ids, and find the
 * lifecycle or lifecycle owner a view belongs to. Each lookup tries the owner tagged under
 * R.id.act, then the view tree owner, then the context chain, and stops at the first hit.
 */
package app.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.util.AppUtils;
import com.dradalio.app.R;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ViewExtensionsKt {

    public static final void setHeight(
        final View view, final int pixels
    ) {

        // A view that has no layout params yet, such as one not yet added to a parent, is left
        // unchanged.
        final ViewGroup.LayoutParams layout = view.getLayoutParams();
        if (layout != null) {
            layout.height = pixels;
            view.setLayoutParams(layout);
        }
    }

    public static final void setWidth(
        final View view, final int pixels
    ) {

        final ViewGroup.LayoutParams layout = view.getLayoutParams();
        if (layout != null) {
            layout.width = pixels;
            view.setLayoutParams(layout);
        }
    }

    public static final <T extends View> void setOnClickDebounced(final T view, final Function1<? super View, Unit> function) {
        if (view == null || function == null) {
            return;
        }
        // Each call installs a new listener with its own timer, replacing any earlier listener.
        final View.OnClickListener listener = new DebouncedClickListener(function) {};
        view.setOnClickListener(listener);
    }

    public static <T extends View> void setOnClick(final T view, final Function1<? super View, Unit> function) {
        if (view == null || function == null) {
            return;
        }
        view.setOnClickListener(v -> {
            // The callback receives the view the listener was set on, which is the same object as
            // the clicked view.
            function.invoke(view);
        });
    }

    // only the top margin is applied; the other sides stay unchanged
    @SuppressWarnings("unused")
    public static void setMargins$default(final View view, final Integer left, final Integer top, final Integer right, final Integer bottom, final int any) {
        // When bit value 2 is set in the mask, top is dropped too and no margin changes.
        setMargins(view, null, (any & 2) != 0 ? null : top, null, null);
    }

    public static final void show(final View v) {
        if (v == null) {
            return;
        }
        final int visibility = v.getVisibility();
        // Checking first means an already visible view gets no setVisibility call.
        if (visibility != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static final void hide(final View v) {
        if (v == null) {
            return;
        }
        final int visibility = v.getVisibility();
        if (visibility != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    public static final void invisible(final View v) {
        if (v == null) {
            return;
        }
        final int visibility = v.getVisibility();
        if (visibility != View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    public static final void ensureId(final View v) {
        if (v != null && v.getId() == View.NO_ID) {
            // An existing id is kept; only views still at NO_ID get a generated one.
            v.setId(View.generateViewId());
        }
    }

    /**
     * v must not be null. Lookup order is: the owner tagged under R.id.act, then
     * ViewTreeLifecycleOwner.get, then the context chain. Returns null if none of these yields a
     * lifecycle.
     */
    public static final Lifecycle findLifecycle(final View v) {

        Object tag = v.getTag(R.id.act);
        LifecycleOwner owner = tag instanceof LifecycleOwner ? (LifecycleOwner) tag : null;
        Lifecycle lifecycle = owner != null ? owner.getLifecycle() : null;

        if (lifecycle != null) {
            return lifecycle;
        }
        owner = androidx.lifecycle.ViewTreeLifecycleOwner.get(v);
        lifecycle = owner != null ? owner.getLifecycle() : null;

        if (lifecycle != null) {
            return lifecycle;
        }
        // context -> activity
        Context c = v.getContext();

        // Each ContextWrapper layer is peeled off until a LifecycleOwner appears, so a
        // ModeContextWrapper around an activity resolves to the activity. A non-wrapper context
        // that is not an owner ends the search with null.
        while (!(c instanceof LifecycleOwner) && c instanceof ContextWrapper) {
            c = ((ContextWrapper)c).getBaseContext();
        }
        if (!(c instanceof LifecycleOwner)) {
            return null;
        }
        return ((LifecycleOwner)c).getLifecycle();
    }

    /**
     * Uses the same first two steps as findLifecycle, but hands the context step to AppUtils and
     * returns the owner itself; v must not be null.
     */
    public static final LifecycleOwner findLifecycleOwner(final View v) {

        final Object token = v.getTag(R.id.act);
        LifecycleOwner owner = token instanceof LifecycleOwner ? (LifecycleOwner) token : null;
        if (owner == null) {
            owner = androidx.lifecycle.ViewTreeLifecycleOwner.get(v);
        }
        if (owner == null) {
            owner = AppUtils.INSTANCE.findLifecycleOwner(v.getContext());
        }
        return owner;
    }

    public static final void setMargins(final View view, final Integer left, final Integer top, final Integer right, final Integer bottom) {

        ViewGroup.LayoutParams layout = view.getLayoutParams();
        // Layout params without margins are left untouched, and a null argument keeps that side's
        // current margin.
        if (layout instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) layout;
            if (left != null) {
                p.leftMargin = left;
            }
            if (top != null) {
                p.topMargin = top;
            }
            if (right != null) {
                p.rightMargin = right;
            }
            if (bottom != null) {
                p.bottomMargin = bottom;
            }
            view.setLayoutParams(p);
        }
    }
}
