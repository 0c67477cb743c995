/*
 * Picks a splash-screen helper for an Activity: Api31SplashScreenImpl on API 31 (S) and later,
 * otherwise BaseSplashScreenImpl. applySplashTheme resolves theme attributes and may switch the
 * activity theme. setKeepOnScreenCondition installs a pre-draw listener on the content view that
 * blocks drawing while the stored KeepOnScreenCondition reports true, then removes itself. The API
 * 31 helper also watches the decor view for the first SplashScreenView child. Both listeners read
 * the shared exitCondition field on every pass, so replacing it changes the next decision.
 */
package app.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import com.dradalio.app.R;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.dispatch.ActionDispatcher;

@SuppressLint({"CustomSplashScreen"})
public final class SplashScreenCompat {
    // Chosen once in the constructor and never replaced.
    public final BaseSplashScreenImpl impl;

    public static class BaseSplashScreenImpl {
        public final Activity activity;
        /**
         * Starts as ActionDispatcher.FACTORY_4, is overwritten by setKeepOnScreenCondition, and is
         * read fresh on each pre-draw pass.
         */
        public KeepOnScreenCondition exitCondition;

        public BaseSplashScreenImpl(Activity activity) {
            this.activity = activity;
            this.exitCondition = ActionDispatcher.FACTORY_4;
        }

        /**
         * Resolves acm, then ack (loading its drawable only if it resolved), then a4w into one
         * reused TypedValue, so each resolve overwrites the previous result before
         * applyWindowTheme runs.
         */
        public void applySplashTheme() {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = this.activity.getTheme();
            theme.resolveAttribute(R.attr.acm, typedValue, true);
            if (theme.resolveAttribute(R.attr.ack, typedValue, true)) {
                theme.getDrawable(typedValue.resourceId);
            }
            theme.resolveAttribute(R.attr.a4w, typedValue, true);
            applyWindowTheme(theme, typedValue);
        }

        public void setKeepOnScreenCondition(final KeepOnScreenCondition keepOnScreenCondition) {
            this.exitCondition = keepOnScreenCondition;
            final View viewFindViewById = this.activity.findViewById(android.R.id.content);
            viewFindViewById.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override // android.view.ViewTreeObserver.OnPreDrawListener
                public boolean onPreDraw() {
                    // Returning false cancels this draw pass, so the current frame stays on screen
                    // until the condition turns false.
                    if (BaseSplashScreenImpl.this.exitCondition.shouldKeepOnScreen()) {
                        return false;
                    }
                    // Fetched again from the view because an observer obtained earlier may no
                    // longer be alive; after removal, later frames draw without checking the
                    // condition.
                    viewFindViewById.getViewTreeObserver().removeOnPreDrawListener(this);
                    Objects.requireNonNull(BaseSplashScreenImpl.this);
                    return true;
                }
            });
        }

        /**
         * Switches the activity theme only when a1p resolves and yields a non-zero resource id;
         * otherwise the theme is left unchanged.
         */
        public final void applyWindowTheme(Resources.Theme theme, TypedValue typedValue) {
            int i;
            if (!theme.resolveAttribute(R.attr.a1p, typedValue, true) || (i = typedValue.resourceId) == 0) {
                return;
            }
            this.activity.setTheme(i);
        }
    }

    // Polled on each pre-draw pass until it returns false.
    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }

    public static final class Api31SplashScreenImpl extends BaseSplashScreenImpl {
        /**
         * Watches children added to the decor view; installed by applySplashTheme and cleared once
         * the first SplashScreenView appears.
         */
        public final ViewGroup.OnHierarchyChangeListener hierarchyListener;
        /**
         * Holds the last listener added by setKeepOnScreenCondition so the next call can remove it
         * first.
         */
        public ViewTreeObserver.OnPreDrawListener preDrawListener;

        public Api31SplashScreenImpl(final Activity activity) {
            super(activity);
            this.hierarchyListener = new ViewGroup.OnHierarchyChangeListener() {
                @Override // android.view.ViewGroup.OnHierarchyChangeListener
                public void onChildViewAdded(View view, View view2) {
                    // Other children are ignored, and the listener stays installed until a
                    // SplashScreenView arrives.
                    if (view2 instanceof SplashScreenView) {
                        Api31SplashScreenImpl splashImpl = Api31SplashScreenImpl.this;
                        SplashScreenView splashScreenView = (SplashScreenView) view2;
                        Objects.requireNonNull(splashImpl);
                        WindowInsets windowInsetsBuild = new WindowInsets.Builder().build();
                        // Spans the widest possible int bounds and is passed as the out parameter
                        // that computeSystemWindowInsets fills.
                        Rect rect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                        if (windowInsetsBuild == splashScreenView.getRootView().computeSystemWindowInsets(windowInsetsBuild, rect)) {
                            rect.isEmpty();
                        }
                        // Clearing the decor view's hierarchy listener afterwards makes this
                        // branch run for the first SplashScreenView only.
                        Objects.requireNonNull(splashImpl);
                        ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(null);
                    }
                }

                @Override // android.view.ViewGroup.OnHierarchyChangeListener
                public void onChildViewRemoved(View view, View view2) {
                }
            };
        }

        @Override
        public void applySplashTheme() {
            // Unlike the base version, only the window-theme attribute is applied here before the
            // decor view is watched for the splash view.
            applyWindowTheme(this.activity.getTheme(), new TypedValue());
            ((ViewGroup) this.activity.getWindow().getDecorView()).setOnHierarchyChangeListener(this.hierarchyListener);
        }

        @Override
        public void setKeepOnScreenCondition(KeepOnScreenCondition keepOnScreenCondition) {
            this.exitCondition = keepOnScreenCondition;
            final View viewFindViewById = this.activity.findViewById(android.R.id.content);
            ViewTreeObserver viewTreeObserver = viewFindViewById.getViewTreeObserver();
            ViewTreeObserver.OnPreDrawListener onPreDrawListener = this.preDrawListener;
            // isAlive is checked because removing a listener from a dead ViewTreeObserver throws
            // IllegalStateException.
            if (onPreDrawListener != null && viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(onPreDrawListener);
            }
            // Same keep-or-release rule as the base listener, but stored in preDrawListener so a
            // later call can remove it.
            ViewTreeObserver.OnPreDrawListener onPreDrawListener2 = new ViewTreeObserver.OnPreDrawListener() {
                @Override // android.view.ViewTreeObserver.OnPreDrawListener
                public boolean onPreDraw() {
                    if (exitCondition.shouldKeepOnScreen()) {
                        return false;
                    }
                    viewFindViewById.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            };
            this.preDrawListener = onPreDrawListener2;
            viewTreeObserver.addOnPreDrawListener(onPreDrawListener2);
        }
    }

    // Build.VERSION_CODES.S is API level 31, so a device on API 30 gets BaseSplashScreenImpl.
    public SplashScreenCompat(Activity activity, DefaultConstructorMarker defaultConstructorMarker) {
        this.impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new Api31SplashScreenImpl(activity) : new BaseSplashScreenImpl(activity);
    }
}
