/*
 * Binds one selectable interest item to a text view and forwards its clicks to a handler.
 * setInterest stores the item in item and registers it as an observable in slot 0, so its property
 * changes come back through onFieldChange. setItemBinding stores the click handler in handler.
 * executeBindings sets the title, selected state and click listener, and onItemClick reads item
 * and handler at click time.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.click.IndexedClickListener;
import com.dradalio.app.R;
import com.dradalio.app.model.main.me.SingleInterest;
import kotlin.jvm.functions.Function1;

public class SingleInterestBinding extends SubscriptionItemBase implements IndexedClickListener.Callback2 {
    public long dirtyFlags;

    public final TextView titleView2;
    /**
     * Built once with this binding as its callback and source id 1, and attached to the text view
     * on the first pass only.
     */
    public final View.OnClickListener clickListener;

    public SingleInterestBinding(DataBindingComponent component, final View root) {
        this(component, root, k(component, root, 1, null));
    }

    private SingleInterestBinding(DataBindingComponent component,
                                final View root, Object[] objects) {
        super(component, root, 1, 6);
        this.dirtyFlags = -1;
        this.titleView2 = (TextView) objects[0];
        this.titleView2.setTag((Object) null);
        root.setTag(R.id.dataBinding, (Object) this);
        this.clickListener = new IndexedClickListener(this, 1);
        synchronized (this) {
            // Bit 8 marks the first pass; bit 1 is a new or wholly changed interest, 2 a new
            // handler and 4 a change of field 35 on the interest.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String title = null;
        SingleInterest interest = (SingleInterest) this.item;
        boolean select = false;
        // Mask 0xd is bits 1, 4 and 8; bit 2 alone triggers no view update, since the handler is
        // read only when a click happens.
        long changedFlags = flags & 0xdL;
        if (changedFlags != 0L) {
            // The title is reread only for a new or wholly changed interest or the first pass
            // (mask 9), while the selected state is reread for any of bits 1, 4 and 8.
            if ((flags & 9L) != 0L && interest != null) {
                title = interest.getTitle();
            }
            if (interest != null) {
                select = interest.isSelect();
            }
        }

        if (changedFlags != 0L) {
            this.titleView2.setSelected(select);
        }
        if ((flags & 8L) != 0L) {
            this.titleView2.setOnClickListener(this.clickListener);
        }
        if ((flags & 9L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView2, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeInterest((SingleInterest) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInterest(SingleInterest interest, int fieldId) {
        boolean handled = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            handled = true;
        } else if (fieldId == 35) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        if (20 == variableId) {
            this.setInterest((SingleInterest) variable);
            handled = true;
        } else if (1 == variableId) {
            this.setItemBinding((app.binding3.SingleInterestBinding) variable);
            handled = true;
        }
        return handled;
    }

    public void setInterest(SingleInterest interest) {
        // Registers the new interest in slot 0, replacing the previous registration, before
        // storing it, so later property changes reach onChangeInterest.
        this.updateRegistration(0, interest);
        this.item = interest;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        int propertyId = 20;
        notifyPropertyChanged(propertyId);
        requestRebind();
    }

    public void setItemBinding(app.binding3.SingleInterestBinding singleInterestBinder) {
        this.handler = singleInterestBinder;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        int propertyId = 1;
        notifyPropertyChanged(propertyId);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The current item, null if none was set, goes to the handler's function only when the
        // handler and that function are both non-null.
        SingleInterest interest = (SingleInterest) this.item;
        app.binding3.SingleInterestBinding binder = (app.binding3.SingleInterestBinding) this.handler;
        if (binder != null) {
            Function1 clickAction = binder.onItemClick;
            if (clickAction != null) {
                clickAction.invoke(interest);
            }
        }
    }
}
