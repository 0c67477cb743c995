package app.upload2;

import android.view.View;

import com.dradalio.app.sns.feature.frame.base.ext.Res;

import app.util.PayUtilsKt;
import androidx.core.content.ContextCompat;
import da.ContextKt;

public final class ViewResources {
    /**
     * In the layout editor the value comes from the view's context, and at run time it goes
     * through the app's resource helpers.
     */
    public static final int getColor(View view, int i) {
        if (view.isInEditMode()) {
            return ContextCompat.getColor(view.getContext(), i);
        }
        return Res.getDimen(i);
    }

    public static final int getDimension(View view, int i) {
        if (view.isInEditMode()) {
            return ContextKt.getDimensionPixelSize(view, i);
        }
        return PayUtilsKt.dp2px(i, null, 1);
    }
}
