/*
 * Abstract data-binding holder for the gift-send number picker dialog layout. It keeps no views of
 * its own, only the GiftSendSelectNumPopup in viewModel2 beside its abstract setter, and inflate
 * builds it from dialog_gift_send_select_num without a parent.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.gift.dialog.GiftSendSelectNumPopup;

public abstract class SingleContentBinding extends ViewDataBinding {
    public static final int NO_DIRTY = 0;

    public GiftSendSelectNumPopup viewModel2;

    public SingleContentBinding(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }

    public abstract void setViewModel(GiftSendSelectNumPopup viewModel);

    public static SingleContentBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_gift_send_select_num, null, false);
    }
}
