package bindingadapter;

import android.widget.ScrollView;

/**
 * Scroll attribute of the binding classes: the scroll view is scrolled to the given offset once
 * it has been laid out.
 */
public final class ViewBindingAdapterA {

    public static void scrollTo(final ScrollView view, final int y) {
        view.post(() -> view.scrollTo(0, y));
    }
}
