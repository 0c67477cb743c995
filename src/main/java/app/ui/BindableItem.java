package app.ui;

import androidx.databinding.ViewDataBinding;

import java.util.List;

/**
 * Base for a list row: layoutId names the layout, and bind fills that layout with one data item.
 */
abstract public class BindableItem<T> {
    public List<? extends T> items;

    /** The layout id for the item.  */
    abstract public int layoutId();

    /**
     * Binds the given data to the view binding.
     *
     * @param viewBinding The view binding for the layout which was returned in [layoutId].
     */
    abstract public void bind(ViewDataBinding viewBinding, T data);
}
