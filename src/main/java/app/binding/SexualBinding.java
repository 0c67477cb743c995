/*
 * Binds an onboarding screen with three selectable option rows and a submit button. The activity
 * supplies four click holders. The view model supplies two LiveData values: one enables submit and
 * one holds the selected index. The bits are 1 for the enabled value, 2 for the selected index, 4
 * for the activity, 8 for the presenter and 16 for the initial bind. Observers registered in c()
 * report LiveData changes through onFieldChange, which raises bits 1 and 2, so view model updates
 * reach the views without another setVariable call.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.login.SexualActivity;
import com.dradalio.app.ui.feature.widget.base.button.HfButton;

import app.holder.ClickHolder;
import app.onboarding.SexualOrientationViewModel;
import app.view.ViewExtensionsKt;
import ui.edittext2.ClickBindingAdapter;

public class SexualBinding extends SexualActivityBinding {

    public final ImageView firstIcon;

    public final LinearLayout firstLayout;

    public final TextView firstLabel;

    public final LinearLayout secondLayout;

    public final ImageView secondIcon;

    public final TextView secondLabel;

    public final LinearLayout thirdLayout;

    public final ImageView thirdIcon;

    public final TextView thirdLabel;

    public final HfButton submitButton;

    public long DIRTY_BITS;

    public SexualBinding(DataBindingComponent bindingComponent, View view) {
        // The local field count of 2 matches the two LiveData registration slots, 0 and 1, that
        // c() uses.
        super(bindingComponent, view, 2);
        this.DIRTY_BITS = -1L;

        // Eleven slots hold the root layout at 0, the three rows with their icons and labels at 1
        // to 9, and the submit button at 10.
        Object[] obj = ViewDataBinding.k(bindingComponent, view, 11, null);

        ((LinearLayout) obj[0]).setTag(null);
        this.firstLayout = (LinearLayout) obj[1];
        this.firstLayout.setTag(null);
        this.submitButton = (HfButton) obj[10];
        this.submitButton.setTag(null);
        this.firstIcon = (ImageView) obj[2];
        this.firstIcon.setTag(null);
        this.firstLabel = (TextView) obj[3];
        this.firstLabel.setTag(null);
        this.secondLayout = (LinearLayout) obj[4];
        this.secondLayout.setTag(null);
        this.secondIcon = (ImageView) obj[5];
        this.secondIcon.setTag(null);
        this.secondLabel = (TextView) obj[6];
        this.secondLabel.setTag(null);
        this.thirdLayout = (LinearLayout) obj[7];
        this.thirdLayout.setTag(null);
        this.thirdIcon = (ImageView) obj[8];
        this.thirdIcon.setTag(null);
        this.thirdLabel = (TextView) obj[9];
        this.thirdLabel.setTag(null);

        view.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Bit 16 alone matches all four masks (0x14, 0x1b, 0x19 and 0x1a), so the first pass
            // binds everything.
            this.DIRTY_BITS = 16L;
        }

        this.o();
    }

    @Override
    public void c() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = this.DIRTY_BITS;
            this.DIRTY_BITS = 0;
        }

        SexualActivity activity = this.mActivity;
        SexualOrientationViewModel presenter = this.mPresenter;

        ClickHolder zeroClick = null;

        ClickHolder oneClick = null;

        ClickHolder nextClick = null;

        ClickHolder twoClick = null;

        boolean firstSelected = false;
        boolean nextClickEnabled = false;

        boolean secondSelected = false;

        boolean thirdSelected = false;
        // Mask 0x14 means the activity changed or this is the first bind. The click holders stay
        // null when there is no activity.
        if ((dirtyFlags & 0x14L) != 0L) {
            if (activity != null) {
                zeroClick = activity.optionZeroClick;
                oneClick = activity.optionOneClick;
                nextClick = activity.nextClick;
                twoClick = activity.optionTwoClick;
            }
        }

        // Mask 0x1b leaves out only the activity bit, because the view model values do not depend
        // on it.
        if ((dirtyFlags & 0x1bL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {

                LiveData enabledData = null;
                if (presenter != null) {
                    enabledData = presenter.enabled;
                }
                // Registration runs on every pass that matches this mask. A new presenter moves
                // slot 0's observer to its LiveData, and a null presenter registers null.
                this.updateLiveDataRegistration(0, enabledData);

                // A null LiveData or a null value unboxes to false, which leaves submit disabled.
                nextClickEnabled = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0L) {

                LiveData selectedData = null;
                if (presenter != null) {
                    selectedData = presenter.selectedIndex;
                }
                this.updateLiveDataRegistration(1, selectedData);

                // A missing value unboxes to 0, so the first option shows as selected. For
                // example, index 1 sets secondSelected to true and the other two to false, and an
                // index outside 0 to 2 selects none.
                int selection = ViewDataBinding.safeUnbox(selectedData != null ? (Integer) selectedData.getValue() : null);

                thirdSelected = selection == 2;
                secondSelected = selection == 1;
                firstSelected = selection == 0;

            }
        }

        if ((dirtyFlags & 0x14L) != 0L) {

            // The rows are bound even when their holder is null. The submit listener, however, is
            // set only for a non-null holder, so an earlier listener stays on the button when the
            // next holder is null.
            ClickBindingAdapter.bindClick(this.firstLayout, zeroClick);
            if (nextClick != null) {
                ViewExtensionsKt.setOnClickDebounced(this.submitButton, nextClick.clickListener);
            }
            ClickBindingAdapter.bindClick(this.secondLayout, oneClick);
            ClickBindingAdapter.bindClick(this.thirdLayout, twoClick);
        }

        if ((dirtyFlags & 0x19L) != 0L) {

            this.submitButton.setEnabled(nextClickEnabled);
        }

        if ((dirtyFlags & 0x1aL) != 0L) {

            // Each row's icon and label share one selected state, so they always change together.
            this.firstIcon.setSelected(firstSelected);
            this.firstLabel.setSelected(firstSelected);
            this.secondIcon.setSelected(secondSelected);
            this.secondLabel.setSelected(secondSelected);
            this.thirdIcon.setSelected(thirdSelected);
            this.thirdLabel.setSelected(thirdSelected);
        }
    }

    @Override
    public boolean g() {

        synchronized (this) {
            return this.DIRTY_BITS != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {

            case 0: {

                // Only field id 0 counts as a change; any other id returns false and leaves the
                // bits alone.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.DIRTY_BITS |= 1L;
                    }

                    return true;
                }
                return false;
            }
            case 1: {

                if (fieldId == 0) {
                    synchronized (this) {
                        this.DIRTY_BITS |= 2L;
                    }

                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Id 26 sets the activity and id 45 the presenter; any other id returns false without
        // touching state.
        if (26 == variableId) {

            handled = true;
            this.setActivity((SexualActivity) variable);
        } else {
            if (45 != variableId) {
                return false;
            }
            handled = true;
            this.setPresenter((SexualOrientationViewModel) variable);
        }

        return handled;
    }

    @Override
    public void setActivity(SexualActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            this.DIRTY_BITS |= 4L;
        }

        this.notifyPropertyChanged(26);
        this.o();
    }

    @Override
    public void setPresenter(SexualOrientationViewModel presenter) {
        // Bit 8 makes the next pass recompute both LiveData values and re-register their
        // observers.
        this.mPresenter = presenter;
        synchronized (this) {
            this.DIRTY_BITS |= 8L;
        }

        this.notifyPropertyChanged(45);
        this.o();
    }


}
