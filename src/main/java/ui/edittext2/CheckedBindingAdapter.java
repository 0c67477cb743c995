package ui.edittext2;

import android.widget.ImageView;

/**
 * Icon attributes of the binding classes: the checked state of an icon (its selected state,
 * which picks the drawable of a selector) and its image resource.
 */
public final class CheckedBindingAdapter {

    public static void setCheckedIconView(ImageView view, Boolean checked) {
        view.setSelected(checked != null && checked);
    }

    public static void setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
