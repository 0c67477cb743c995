/*
 * Binds a PaidImagesDialog and a label string to a row: the label is formatted into the title, and
 * the dialog's confirm and close holders become click listeners on two views. Bit 1 marks a new
 * dialog, bit 2 a new label and bit 4 the first full bind. Mask 5 drives the listeners and mask 6
 * the title, so each setter refreshes only its own views.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

import app.holder.ClickHolder;
import app.page.PaidImagesDialog;
import app.binding.adapter.TextBindingAdapter;
import app.view.ViewExtensionsKt;

public class SelectableItemBinding extends InfoItemBinding {

    /**
     * Maps four layout ids to slots 4 to 7, which the private constructor casts into the base
     * class's views.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final ImageView avatarView;

    static {
        viewIds.put(R.id.da, 4);
        viewIds.put(R.id.a83, 5);
        viewIds.put(R.id.hd, 6);
        viewIds.put(R.id.he, 7);
    }

    public SelectableItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 8, viewIds));
    }

    private SelectableItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (View) bindings[4], (CheckBox) bindings[6], (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[3], (ImageView) bindings[5]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // Bit 4 alone matches both mask 5 and mask 6, so the first pass sets the title and the
            // listeners.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long currentTime;
        String itemLabel;
        ClickHolder imageClickHolder;
        ClickHolder shareClickHolder;
        PaidImagesDialog itemModel_;
        String prefixText = null;
        synchronized (this) {
            currentTime = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        itemModel_ = this.itemInfo;
        itemLabel = this.label;
        // With no dialog both holders are null, and the click step below then clears the listeners
        // on subtitleText and avatarView.
        if ((5 & currentTime) != 0 && itemModel_ != null) {
            imageClickHolder = itemModel_.confirmClick;
            shareClickHolder = itemModel_.getCloseClick();
        } else {
            imageClickHolder = null;
            shareClickHolder = null;
        }

        // The label is the single format argument to string resource bw. Example: setLabel sets
        // bit 2, so 6 & 2 recomputes the title while 5 & 2 == 0 leaves the listeners as they are.
        if ((currentTime & 6) != 0) {
            Resources resources = this.titleText.getResources();
            prefixText = resources.getString(R.string.bw, itemLabel);
        }
        if ((currentTime & 6) != 0) {
            TextBindingAdapter.setText(this.titleText, prefixText);
        }
        if ((currentTime & 5) != 0) {
            // subtitleText gets the dialog's confirm holder and avatarView its close holder.
            ViewExtensionsKt.setOnClick(this.subtitleText, imageClickHolder != null ? imageClickHolder.clickListener : null);
            ViewExtensionsKt.setOnClick(this.avatarView, shareClickHolder != null ? shareClickHolder.clickListener : null);
        }
    }

    @Override
    public boolean setVariable(int variable, Object obj) {
        // Id 26 takes the dialog and id 13 the label; an object of the wrong type fails with
        // ClassCastException.
        if (26 == variable) {
            setItemInfo((PaidImagesDialog) obj);
        } else if (13 != variable) {
            return false;
        } else {
            setLabel((String) obj);
        }
        return true;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void setItemInfo(PaidImagesDialog dialog) {
        this.itemInfo = dialog;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
