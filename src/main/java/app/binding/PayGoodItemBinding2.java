/*
 * Binds a PayGood and a PayListBinder onto a pay item with a highlight animation view, a price
 * button, a coin title, an extra-coins subtitle and two badge images. Setting the PayGood
 * registers it as observable slot 0, so its changes arrive through onFieldChange as well as
 * through setVariable. executeBindings clears the flags under the lock and splits the work: bit
 * 0x1 or the initial 0x4 refreshes coin, price and highlight from the PayGood, while any of 0x1,
 * 0x2 or 0x4 asks the binder about the badges, price visibility and extra coins for the current
 * PayGood.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.adapter.TextBindingAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.PayListBinder;
import com.dradalio.app.model.pay.PayGood;
import com.dradalio.app.ui.view.common.CommonTextButton;

public class PayGoodItemBinding2 extends ImageTextBinding {
    /**
     * One id-only view, read back at index 7 in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 0x1 a new or changed PayGood, 0x2 a new binder, and 0x4 the first full bind set by the
     * constructor.
     */
    public long mDirtyFlags = -1L;
    public final ImageView mBadgeLeft;
    public final ImageView mBadgeRight;

    static {
        sViewsWithIds.put(R.id.pay_good_background, 7);
    }

    public PayGoodItemBinding2(DataBindingComponent bindingComponent, View root) {
        // The 8 is one more than the highest index, 7, that the private constructor reads from the
        // array.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 8, sViewsWithIds));
    }

    // the layout's views are mapped once and handed on to the field constructor
    private PayGoodItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[7], (LottieAnimationView) bindings[1],
                (CommonTextButton) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[2],
                (TextView) bindings[3]);
        ((LottieAnimationView) animationView).setTag(null);
        mBadgeLeft = (ImageView) bindings[5];
        mBadgeLeft.setTag(null);
        mBadgeRight = (ImageView) bindings[6];
        mBadgeRight.setTag(null);
        ((CommonTextButton) secondImageView).setTag(null);
        ((ConstraintLayout) containerView).setTag(null);
        titleView.setTag(null);
        ((TextView) subtitleView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x4 makes the first executeBindings run both the PayGood and the binder
            // branches.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            PayGood dataSource = (PayGood) variable;
            // Moves observable slot 0 to the new PayGood, replacing any earlier registration, so
            // its later notifications mark 0x1.
            updateRegistration(0, dataSource);
            this.dataSource = dataSource;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        } else if (1 == variableId) {
            // The binder is not registered as observable; only a later setVariable call with id 1
            // refreshes its values.
            this.dataModel = (PayListBinder) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0 with field id 0 marks 0x1 and returns true; any other slot or field returns
        // false.
        if (localFieldId != 0) {
            return false;
        }
        PayGood dataSource = (PayGood) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one lock keeps bits set by a concurrent setter for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PayGood dataSource = (PayGood) this.dataSource;
        PayListBinder dataModel = (PayListBinder) this.dataModel;
        String dataSourceSkuPrice = null;
        int dataSourceIsHighLightVISIBLEViewGONE = View.VISIBLE;
        String dataSourceCoin;
        String dataModelGetExtCoins;
        int dataModelIsOneTimeVISIBLEViewGONE;
        int dataModelHidePriceLayoutVISIBLEViewGONE;
        int dataModelIsHotVISIBLEViewGONE;
        if ((dirtyFlags & 0x7L) != 0L) {
            // 0x5, a new PayGood or the first bind, re-reads coin, price and highlight.
            long dataSourceFlags = dirtyFlags & 0x5L;
            int highLightVisibility;
            if (dataSourceFlags != 0L) {
                boolean dataSourceIsHighLight;
                // A null PayGood gives null texts and a hidden (GONE) highlight view.
                if (dataSource != null) {
                    dataSourceCoin = dataSource.getCoin();
                    dataSourceSkuPrice = dataSource.getSkuPrice();
                    dataSourceIsHighLight = dataSource.isHighLight();
                } else {
                    dataSourceCoin = null;
                    dataSourceSkuPrice = null;
                    dataSourceIsHighLight = false;
                }
                if (dataSourceFlags != 0L) {
                    dirtyFlags |= dataSourceIsHighLight ? 64L : 32L;
                }
                if (!dataSourceIsHighLight) {
                    highLightVisibility = View.GONE;
                } else {
                    highLightVisibility = View.VISIBLE;
                }
            } else {
                dataSourceCoin = null;
                dataSourceSkuPrice = null;
                highLightVisibility = View.VISIBLE;
            }
            boolean dataModelIsOneTime;
            boolean dataModelIsHot;
            boolean dataModelHidePriceLayout;
            // The binder answers for the current PayGood, so a new binder alone (flags 0x2) still
            // uses the PayGood set earlier. Without a binder, both badges become GONE, the price
            // button stays VISIBLE and the subtitle is null.
            if (dataModel != null) {
                dataModelIsOneTime = dataModel.isOneTime(dataSource);
                dataModelIsHot = dataModel.isHot(dataSource);
                dataModelHidePriceLayout = dataModel.hidePriceLayout(dataSource);
                dataModelGetExtCoins = dataModel.getExtCoins(dataSource);
            } else {
                dataModelGetExtCoins = null;
                dataModelIsOneTime = false;
                dataModelIsHot = false;
                dataModelHidePriceLayout = false;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= dataModelIsOneTime ? 16L : 8L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= dataModelIsHot ? 1024L : 512L;
            }
            if ((dirtyFlags & 0x7L) != 0L) {
                dirtyFlags |= dataModelHidePriceLayout ? 256L : 128L;
            }
            dataModelIsOneTimeVISIBLEViewGONE = dataModelIsOneTime ? View.VISIBLE : View.GONE;
            dataModelIsHotVISIBLEViewGONE = dataModelIsHot ? View.VISIBLE : View.GONE;
            // Inverted on purpose: hidePriceLayout true hides the price button with GONE.
            dataModelHidePriceLayoutVISIBLEViewGONE = dataModelHidePriceLayout ? View.GONE : View.VISIBLE;
            dataSourceIsHighLightVISIBLEViewGONE = highLightVisibility;
        } else {
            dataModelGetExtCoins = null;
            dataSourceCoin = null;
            dataModelIsOneTimeVISIBLEViewGONE = View.VISIBLE;
            dataModelIsHotVISIBLEViewGONE = View.VISIBLE;
            dataModelHidePriceLayoutVISIBLEViewGONE = View.VISIBLE;
        }
        // The highlight visibility starts as View.VISIBLE but is applied only here, under 0x5, where it has
        // always been computed.
        if ((dirtyFlags & 0x5L) != 0L) {
            ((LottieAnimationView) animationView).setVisibility(dataSourceIsHighLightVISIBLEViewGONE);
            TextBindingAdapter.setText((CommonTextButton) secondImageView, dataSourceSkuPrice);
            TextBindingAdapter.setText(titleView, dataSourceCoin);
        }
        // Example: after only a new binder the flags are 0x2, so this block rewrites the badges,
        // the price button visibility and the subtitle, while the price and coin texts above are
        // left as they were.
        if ((dirtyFlags & 0x7L) != 0L) {
            mBadgeLeft.setVisibility(dataModelIsOneTimeVISIBLEViewGONE);
            mBadgeRight.setVisibility(dataModelIsHotVISIBLEViewGONE);
            ((CommonTextButton) secondImageView).setVisibility(dataModelHidePriceLayoutVISIBLEViewGONE);
            TextBindingAdapter.setText((TextView) subtitleView, dataModelGetExtCoins);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the initial 0x4, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
