package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the list-item bindings that keep their variables untyped (the item, its handler or
 * binder, and the extra value); each subclass casts what it reads.
 */
public abstract class SubscriptionItemBase extends ViewDataBinding {
    public Object item;
    public Object handler;
    public Object value;
    public Object extra;
    public Object subscriptionData;

    public Object goodItem;

    public Object stringBinding;

    public Object text;

    public SubscriptionItemBase(Object bindingComponent, View root, int localFieldCount, int variant) {
        super(bindingComponent, root, localFieldCount);
    }
}
