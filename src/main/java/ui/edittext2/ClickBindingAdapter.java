package ui.edittext2;

import android.view.View;

import app.holder.ClickHolder;
import app.view.ViewExtensionsKt;

/**
 * Click attribute of the binding classes: a click on the view runs the holder's listener. A null
 * holder leaves the view as it is.
 */
public final class ClickBindingAdapter {

    public static void bindClick(View view, ClickHolder holder) {
        if (holder != null) {
            ViewExtensionsKt.setOnClick(view, holder.clickListener);
        }
    }
}
