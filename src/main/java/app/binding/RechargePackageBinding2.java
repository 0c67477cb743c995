/*
 * Binds one day's bonus entry in a recharge package list from three inputs: a profit-and-taken
 * model (bit 1, variable 20), a day index shown plus one (bit 2, variable 28), and a binder (bit
 * 4, variable 1). Bit 8 is the initial full bind. c() derives the button text, its enabled state,
 * the image visibility, the profit text, the day label and a click handler. It then writes only
 * the views whose masks match the changed bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.RechargePackageGetBonusBinder;
import com.dradalio.app.model.main.me.ProfitAndTaken;
import com.dradalio.app.ui.view.FixScaleImageView;
import com.google.android.material.imageview.ShapeableImageView;

import app.binding.adapter.TextBindingAdapter;
import app.holder.ClickHolder;
import app.util.StringFormat;
import app.view.ViewExtensionsKt;

public class RechargePackageBinding2 extends ImageTextBinding {

    /**
     * Holds the views found by id, stored at array slots 5 and 6 and handed to the superclass by
     * the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ShapeableImageView shapeImage;

    public long DIRTY_BITS;

    static {
        sViewsWithIds.put(R.id.previewImage, 5);
        sViewsWithIds.put(R.id.imageView, 6);
    }

    public RechargePackageBinding2(DataBindingComponent bindingComponent, View view) {
        // Seven slots hold the root at 0, the tagged views at 1 to 4, and the two id-only views at
        // 5 and 6.
        this(bindingComponent, view, ViewDataBinding.k(bindingComponent, view, 7, sViewsWithIds));
    }

    // The views are mapped first so the superclass can receive them.
    private RechargePackageBinding2(DataBindingComponent bindingComponent, View view, Object[] obj) {
        super(bindingComponent, view, 0, (TextView) obj[3], (ImageView) obj[6], (FixScaleImageView) obj[5],
                (TextView) obj[2], (TextView) obj[1]);
        this.DIRTY_BITS = -1L;

        this.titleView.setTag(null);

        ((ConstraintLayout) obj[0]).setTag(null);

        this.shapeImage = (ShapeableImageView) obj[4];
        this.shapeImage.setTag(null);

        ((TextView) this.subtitleView).setTag(null);

        ((TextView) this.secondImageView).setTag(null);

        view.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Bit 8 alone matches every mask in c(), so the first pass fills all the views.
            this.DIRTY_BITS = 8L;
        }

        this.o();
    }

    @Override
    public void c() {

        long dirtyFlags = 0L;
        boolean enabled = false;
        int visible = View.VISIBLE;

        synchronized (this) {
            dirtyFlags = this.DIRTY_BITS;
            this.DIRTY_BITS = 0L;
        }

        ProfitAndTaken dataModel = (ProfitAndTaken) this.dataModel;
        Integer dataSource = (Integer) this.dataSource;

        String btnText = null;
        String profitText = null;

        int profit = 0;
        int day = 0;
        int taken = 0;

        ClickHolder clickHolder = null;
        String dayText = null;

        RechargePackageGetBonusBinder binder = (RechargePackageGetBonusBinder) this.binder;
        // Mask 15 matches any pending bit; the inner masks narrow down which values are computed.
        if ((dirtyFlags & 15L) != 0L) {

            // Mask 13 covers the model, the binder and the first bind. taken stays 0 when the
            // model is null, so the binder is asked for the text of an untaken entry.
            if ((dirtyFlags & 13L) != 0L) {

                if (dataModel != null) {
                    taken = dataModel.getTaken();
                }

                if (binder != null) {
                    btnText = binder.getBtnTextByTaken(taken);
                }

                if ((dirtyFlags & 9L) != 0L) {

                    // A taken count of 0 enables the button and shows the image. Any other count
                    // disables it and hides the image.
                    enabled = taken == 0;
                    if ((dirtyFlags & 9L) != 0L) {
                        if (enabled) {
                            dirtyFlags |= 32L;
                        } else {
                            dirtyFlags |= 16L;
                        }
                    }

                    visible = enabled ? View.VISIBLE : View.GONE;
                }
            }
            // Profit is read on every change because the click handler below needs it even when
            // only the day or the binder changed.
            if (dataModel != null) {
                profit = dataModel.getProfit();
            }

            // safeUnbox turns a null day index into 0.
            day = ViewDataBinding.safeUnbox(dataSource);

            if ((dirtyFlags & 9L) != 0L) {
                profitText = String.valueOf(profit);
            }

            // The label and the binder use a day counted from 1. A data source of 0 gives day 1,
            // so concat receives "Day" and "1", and receive gets 1 together with the profit.
            day = day + 1;
            if (binder != null) {
                clickHolder = binder.receive(day, profit);
            }

            // Mask 10 means the day index changed or this is the first bind.
            if ((dirtyFlags & 10L) != 0L) {
                dayText = StringFormat.concat("Day", String.valueOf(day));
            }
        }

        // Mask 9 applies only for a model change or the first bind. When only the binder changed,
        // enabled keeps its default of false but is not written, so the button keeps its last
        // state.
        if ((dirtyFlags & 9L) != 0L) {
            this.titleView.setEnabled(enabled);
            this.shapeImage.setVisibility(visible);
            TextBindingAdapter.setText((TextView) this.subtitleView, profitText);
        }

        if ((dirtyFlags & 13L) != 0L) {
            TextBindingAdapter.setText(this.titleView, btnText);
        }

        if ((dirtyFlags & 15L) != 0L) {
            // The click handler is rebuilt on every pass. A null binder or a null holder passes a
            // null listener.
            ViewExtensionsKt.setOnClickDebounced(this.titleView, clickHolder != null ? clickHolder.clickListener : null);
        }

        if ((dirtyFlags & 10L) != 0L) {
            TextBindingAdapter.setText((TextView) this.secondImageView, dayText);
        }

    }

    @Override
    public boolean g() {
        synchronized (this) {
            return this.DIRTY_BITS != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (20 == variableId) {
            this.dataModel = (ProfitAndTaken) variable;
            synchronized (this) {
                // Raises bit 1 under the lock, then notifies property 20 before the final call, in
                // the same order as the other two branches.
                DIRTY_BITS |= 1L;
            }

            notifyPropertyChanged(20);
            o();
        } else if (28 == variableId) {
            this.dataSource = (Integer) variable;
            synchronized (this) {
                DIRTY_BITS |= 2L;
            }
            notifyPropertyChanged(28);
            o();
        } else if (1 == variableId) {
            this.binder = (RechargePackageGetBonusBinder) variable;
            synchronized (this) {
                DIRTY_BITS |= 4L;
            }
            notifyPropertyChanged(1);
            o();
        } else {
            handled = false;
        }

        // Returns false for any id other than 20, 28 and 1.
        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
