/*
 * Resolves color and dimension resources for a view. In the layout editor it reads from the view's
 * own context; otherwise it goes through Res.
 */
package app.upload2;

import android.view.View;

import com.dradalio.app.sns.feature.frame.base.ext.Res;

import androidx.core.content.ContextCompat;

public final class ViewResources {
    public static final int getColor(View view, int colorRes) {
        if (view.isInEditMode()) {
            return ContextCompat.getColor(view.getContext(), colorRes);
        }
        return Res.getColor(colorRes);
    }

    public static final int getDimension(View view, int dimenRes) {
        if (view.isInEditMode()) {
            // Returns a pixel size, as computed by getDimensionPixelSize.
            return view.getResources().getDimensionPixelSize(dimenRes);
        }
        return Res.getDimen(dimenRes);
    }
}
