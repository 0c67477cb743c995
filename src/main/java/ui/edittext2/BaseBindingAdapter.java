package ui.edittext2;

/**
 * Base of the binding adapters that keep an instance (the pager adapters); it adds nothing.
 */
public abstract class BaseBindingAdapter {
}
