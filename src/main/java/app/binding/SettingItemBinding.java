/*
 * Binds one settings row that shows either a normal item or a logout entry. The inherited
 * titleView field holds the SettingModel and progressBar holds the SettingBinder, and setVariable
 * fills both. executeBindings chooses the visible layout from the model's isLogout flag. Clicks
 * travel through two IndexedClickListener instances into onItemClick, which reads the current
 * model and binder at click time. Nothing is observed, so only setVariable and the constructor
 * request rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import app.ui.click.IndexedClickListener;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.setting.SettingBinder;
import com.dradalio.app.model.setting.SettingModel;
import ui.edittext2.CheckedBindingAdapter;

public class SettingItemBinding extends ProgressImageBinding implements IndexedClickListener.Callback2 {

    /**
     * Dirty bits: 0x1 model (variable 20), 0x2 binder (variable 4), 0x4 full rebind. Bits 0x8 to
     * 0x40 appear only in the local copy inside executeBindings.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final ConstraintLayout itemLayout;
    public final TextView titleText;
    public final ImageView arrowIcon;
    public final ConstraintLayout logoutLayout;
    public final TextView logoutText;
    /**
     * mCallback3 carries index 2 and goes on the logout text; mCallback2 carries index 1 and goes
     * on the item layout. Both are created once and installed only on a full rebind.
     */
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback2;

    public SettingItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, 4);
        // Six slots: 0 is the FrameLayout root, and 1 to 5 are the item layout, title, arrow,
        // logout layout and logout text.
        final Object[] bindings = ViewDataBinding.k(bindingComponent, root, 6, null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.itemLayout = (ConstraintLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.arrowIcon = (ImageView) bindings[3];
        this.arrowIcon.setTag(null);
        this.logoutLayout = (ConstraintLayout) bindings[4];
        this.logoutLayout.setTag(null);
        this.logoutText = (TextView) bindings[5];
        this.logoutText.setTag(null);
        root.setTag(R.id.gr, this);
        mCallback3 = new IndexedClickListener(this, 2);
        mCallback2 = new IndexedClickListener(this, 1);
        // invalidate all to force binding.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        if (index != 1) {
            if (index == 2) {
                SettingBinder progressBar = (SettingBinder) this.progressBar;
                if (progressBar != null) {
                    progressBar.onClickLogout();
                }
            }
        } else {
            SettingModel titleView = (SettingModel) this.titleView;
            SettingBinder progressBar = (SettingBinder) this.progressBar;
            if (progressBar != null) {
                progressBar.onClickNormalItem(titleView);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingModel titleView = (SettingModel) this.titleView;
        String settingModelTitle = null;
        // 0x5 is model 0x1 | full 0x4. The binder bit 0x2 on its own writes no view.
        long titleViewDirtyFlags = dirtyFlags & 0x5L;
        int itemLayoutVisibility = View.VISIBLE;
        int logoutLayoutVisibility;

        if (titleViewDirtyFlags != 0) {
            boolean titleViewIsLogout;
            if (titleView != null) {
                // read titleView.title
                settingModelTitle = titleView.getTitle();
                // read titleView.isLogout
                titleViewIsLogout = titleView.isLogout();
            } else {
                // A null model counts as not logout, and its title stays null, so the item layout
                // shows with empty text.
                titleViewIsLogout = false;
            }

            if (titleViewDirtyFlags != 0) {
                if (titleViewIsLogout) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }

            // Exactly one row is visible. Logout true gives item GONE and logout VISIBLE. Logout
            // false leaves item VISIBLE and sets logout GONE.
            logoutLayoutVisibility = titleViewIsLogout ? View.VISIBLE : View.GONE;
            if (titleViewIsLogout) {
                itemLayoutVisibility = View.GONE;
            }
        } else {
            logoutLayoutVisibility = View.VISIBLE;
        }
        // Full rebind only, because the listeners and the arrow icon depend on no variable.
        if ((dirtyFlags & 0x4L) != 0) {
            this.itemLayout.setOnClickListener(mCallback2);
            CheckedBindingAdapter.setCheckedIconView(this.arrowIcon, Boolean.TRUE);
            this.logoutText.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.itemLayout.setVisibility(itemLayoutVisibility);
            // Both texts receive the same title, so whichever layout is visible shows it.
            TextBindingAdapter.setText(this.titleText, settingModelTitle);
            this.logoutLayout.setVisibility(logoutLayoutVisibility);
            TextBindingAdapter.setText(this.logoutText, settingModelTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 20 sets the model and 0x1; id 4 sets the binder and 0x2. Each notifies its id and
        // requests a rebind, a wrong type throws ClassCastException, and any other id returns
        // false.
        boolean variableSet = true;
        if (20 == variableId) {
            this.titleView = (SettingModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        } else if (4 == variableId) {
            this.progressBar = (SettingBinder) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change callback never marks anything dirty.
        return false;
    }
}
