/*
 * Base activity that plays the theme's activity transition animations explicitly. onCreate reads
 * the theme's windowAnimationStyle resource and pulls four animation ids from it. It applies the
 * open pair at once and keeps the close pair for finish. It then requests portrait, runs the
 * parent onCreate, and clears the translucent status flag with a transparent status bar.
 */
package app.chat.alert;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import app.base.BaseViewModel;

public abstract class ThemeAnimActivity<VM extends BaseViewModel> extends BaseHomeActivity<VM> {
    public int closeEnterAnim;
    public int closeExitAnim;
    public int openEnterAnim;
    public int openExitAnim;

    @Override
    public void finish() {
        super.finish();
        // The close pair read in onCreate is applied here; both stay 0 if onCreate never read
        // them.
        overridePendingTransition(this.closeEnterAnim, this.closeExitAnim);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle bundle) {
        TypedArray windowAnimArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // An attribute the theme does not set yields 0, and overridePendingTransition treats 0 as
        // no animation.
        int resourceId = windowAnimArray.getResourceId(0, 0);
        // The first array is recycled before the second lookup, which needs only the extracted
        // resource id.
        windowAnimArray.recycle();
        TypedArray animArray = getTheme().obtainStyledAttributes(resourceId, new int[]{android.R.attr.activityOpenEnterAnimation, android.R.attr.activityOpenExitAnimation, android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        this.openEnterAnim = animArray.getResourceId(0, 0);
        this.openExitAnim = animArray.getResourceId(1, 0);
        this.closeEnterAnim = animArray.getResourceId(2, 0);
        this.closeExitAnim = animArray.getResourceId(3, 0);
        animArray.recycle();
        overridePendingTransition(this.openEnterAnim, this.openExitAnim);
        // API level 26 gets no orientation request; every other level requests portrait before
        // super.onCreate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(bundle);
        try {
            // Any exception from the window calls is swallowed, so onCreate still completes.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(0);
        } catch (Exception unused) {
        }
    }
}
