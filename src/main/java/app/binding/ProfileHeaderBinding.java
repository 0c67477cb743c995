/*
 * Binds three buttons of a rating dialog card to the thanks, complain and rate click holders of a
 * RateAppDialog held in mViewModel. Bit 1 marks a new model and bit 2 the first bind, and
 * executeBindings refreshes all three listeners when either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

import app.holder.ClickHolder;
import app.page.RateAppDialog;
import app.view.ViewExtensionsKt;

public class ProfileHeaderBinding extends CardBinding {

    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIds;

    public ProfileHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Collects 8 views, four of them found by id through viewIds, and passes them to the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 8, viewIds));
    }

    private ProfileHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed fields, so onFieldChange returns false for everything.
        super(bindingComponent, root, 0, (ImageView)bindings[5], (View)bindings[4], (TextView)bindings[3], (TextView)bindings[2], (TextView)bindings[1], (TextView)bindings[7], (TextView)bindings[6]);
        this.titleView.setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        this.actionView.setTag((Object)null);
        ((FrameLayout)bindings[0]).setTag((Object)null);
        root.setTag(R.id.gr, this);
        synchronized(this){
            // Bit 2 makes the first pass set all three listeners even before a model is set.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public void executeBindings() {
        long dirty;
        synchronized(this){
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        RateAppDialog viewModel = this.mViewModel;
        long changed = dirty & 3L;
        ClickHolder thanksButton = null;
        ClickHolder rateButton;
        ClickHolder complainButton;
        // Without a model every holder is null, so all three views get a null listener on that
        // pass.
        if (changed != 0L && viewModel != null) {
            complainButton = viewModel.getComplainButton();
            thanksButton = viewModel.getThanksButton();
            rateButton = viewModel.getRateButton();
        } else {
            complainButton = null;
            rateButton = null;
        }

        if (changed != 0L) {
            // titleView is wired to thanks, subtitleView to complain and actionView to rate.
            ViewExtensionsKt.setOnClickDebounced((View)this.titleView, thanksButton != null ? thanksButton.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced((View)this.subtitleView, complainButton != null ? complainButton.clickListener : null);
            ViewExtensionsKt.setOnClickDebounced((View)this.actionView, rateButton != null ? rateButton.clickListener : null);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this){
            boolean pending;
            if (this.dirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }
            return pending;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only id 26 is handled; other ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        if (26 == variableId) {
            this.setViewModel((RateAppDialog)variable);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Stores the model, marks bit 1, notifies property 26 and asks for a rebind.
     */
    public void setViewModel(RateAppDialog viewModel) {
        this.mViewModel = viewModel;
        synchronized(this){
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(26);
        this.requestRebind();
    }

    static {
        // Four views are found by id into slots 4 to 7; the rest come from binding tags.
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.da, 4);
        viewIds.put(R.id.d0, 5);
        viewIds.put(R.id.iw, 6);
        viewIds.put(R.id.h4, 7);
    }
}
