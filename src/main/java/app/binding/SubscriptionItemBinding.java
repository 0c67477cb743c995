/*
 * Concrete data binding for one subscription list item. It casts the views at indexes 0 to 9 of
 * the array returned by ViewDataBinding.k and redraws them from a SubscriptionGood and a
 * SubscriptionGoodItem. Mask bits are 0x1 for a new good or field id 0 on it, 0x2 for a new item,
 * 0x4 for field 35 and 0x8 for field 29, plus 0x10 set once by the constructor. setVariable and
 * onFieldChange set bits under the lock. c() snapshots and clears them, then updates selection,
 * texts, visibilities and the click listener group by group.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.pay.ExtInfo;
import com.dradalio.app.model.pay.SubscriptionGood;

import app.holder.ClickHolder;
import app.binding2.SubscriptionClickHandler;
import app.binding2.SubscriptionGoodItem;
import app.binding.adapter.TextBindingAdapter;
import app.view.ViewExtensionsKt;

public class SubscriptionItemBinding extends SubscriptionItemBase {
    public final TextView periodNumView;
    public final TextView periodUnitView;
    public final TextView pricePeriodView;
    public final LinearLayout container;
    public final TextView discountView;
    public final TextView freeMsgView;
    public final View divider;
    public final TextView priceView;
    public final TextView tagView;

    /**
     * Pending-change bits, guarded by this binding's monitor. The value -1 is replaced with 0x10
     * in the constructor.
     */
    public long mDirtyFlags = -1L;

    public SubscriptionItemBinding(DataBindingComponent component, View rootView) {
        // Delegates so that the binds array can be cast into the final fields after the super
        // call.
        this(component, rootView, ViewDataBinding.k(component, rootView, 10, null));
    }

    private SubscriptionItemBinding(DataBindingComponent component, View rootView, Object[] binds) {
        super(component, rootView, 1, 10);
        ((ConstraintLayout) binds[0]).setTag(null);
        container = (LinearLayout) binds[1];
        container.setTag(null);
        periodNumView = (TextView) binds[2];
        periodNumView.setTag(null);
        periodUnitView = (TextView) binds[3];
        periodUnitView.setTag(null);
        pricePeriodView = (TextView) binds[4];
        pricePeriodView.setTag(null);
        discountView = (TextView) binds[5];
        discountView.setTag(null);
        freeMsgView = (TextView) binds[6];
        freeMsgView.setTag(null);
        divider = (View) binds[7];
        divider.setTag(null);
        priceView = (TextView) binds[8];
        priceView.setTag(null);
        tagView = (TextView) binds[9];
        tagView.setTag(null);

        // Stores this binding on the root view under R.id.gr, so getTag(R.id.gr) on the root
        // returns it.
        rootView.setTag(R.id.gr, this);
        synchronized (this) {
            // 0x10 is part of every group mask in c() (0x1F, 0x15, 0x19 and 0x13), so the first
            // pass fills every view.
            mDirtyFlags = 16L;
        }
        o();
    }

    @Override
    public boolean g() {
        synchronized (this) {
            // True while any bit is pending. Locked because the setters write the mask.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void c() {
        // Snapshot and clear happen in one locked step, so a change during the update sets a new
        // bit for the next pass.
        long local;
        synchronized (this) {
            local = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SubscriptionGood subData = (SubscriptionGood) this.subscriptionData;
        SubscriptionGoodItem goodItem = (SubscriptionGoodItem) this.goodItem;
        ClickHolder clickHolder = null;

        boolean selected = false;
        String price = null;

        // Group masks: 0x15 is the good plus field 35, for selection. 0x19 is the good plus field
        // 29, for price. 0x13 is the good plus the item, for extra info and the click listener.
        // Every group also holds 0x10.
        if ((local & 0x1FL) != 0) {
            if ((local & 0x15L) != 0) {
                // A null good leaves selected false, so every view shows unselected.
                selected = (subData != null) ? subData.isSelect() : false;
            }
            if ((local & 0x19L) != 0) {
                if (subData != null) {
                    price = subData.getPrice();
                }
            }
        }

        String periodNum = null;
        String periodUnit = null;
        String pricePeriod = null;
        String discountMsg = null;
        String freeMsg = null;
        String tag = null;
        int tagVisibility = View.VISIBLE;
        int freeMsgVisibility = View.VISIBLE;
        int periodVisibility = View.VISIBLE;

        long extFlags = local & 0x13L;
        if (extFlags != 0) {
            boolean hasTag = false;
            boolean freeMsgEmpty = false;
            // Extra info is read only when goodItem and subData are set. Otherwise all texts stay null
            // and the container's click listener is set to null.
            if (goodItem != null && subData != null) {
                // getExtInfo is called again before each read, so each text comes from what the
                // good returns at that moment. A null ExtInfo gives empty strings for every text,
                // hasTag false and freeMsgEmpty true.
                ExtInfo extInfoObj;
                extInfoObj = subData.getExtInfo();
                freeMsg = extInfoObj != null ? extInfoObj.getFreeMsg() : null;
                // Null texts are replaced by empty strings before they reach TextBindingAdapter.
                if (freeMsg == null) {
                    freeMsg = "";
                }

                extInfoObj = subData.getExtInfo();
                String tagCheck = extInfoObj != null ? extInfoObj.getTag() : null;
                // hasTag needs a non-null, non-empty tag. Example: tag "" gives hasTag false, so
                // the tag view is set to INVISIBLE with empty text.
                hasTag = tagCheck != null && tagCheck.length() != 0;

                extInfoObj = subData.getExtInfo();
                tag = extInfoObj != null ? extInfoObj.getTag() : null;
                if (tag == null) {
                    tag = "";
                }

                extInfoObj = subData.getExtInfo();
                discountMsg = extInfoObj != null ? extInfoObj.getDiscountMsg() : null;
                if (discountMsg == null) {
                    discountMsg = "";
                }

                extInfoObj = subData.getExtInfo();
                periodUnit = extInfoObj != null ? extInfoObj.getPeriodUnit() : null;
                if (periodUnit == null) {
                    periodUnit = "";
                }

                extInfoObj = subData.getExtInfo();
                pricePeriod = extInfoObj != null ? extInfoObj.getPricePeriod() : null;
                if (pricePeriod == null) {
                    pricePeriod = "";
                }

                // A new handler and holder are built on every pass over 0x13 from the current item
                // and good. The container's listener is taken from this holder.
                SubscriptionClickHandler clickHandler = new SubscriptionClickHandler(goodItem, subData);
                clickHolder = new ClickHolder(clickHandler);

                extInfoObj = subData.getExtInfo();
                periodNum = extInfoObj != null ? extInfoObj.getPeriodNum() : null;
                if (periodNum == null) {
                    periodNum = "";
                }

                extInfoObj = subData.getExtInfo();
                String freeMsgCheck = extInfoObj != null ? extInfoObj.getFreeMsg() : null;
                // A null or zero-length free message counts as empty, and that decides which of
                // the two view sets is shown.
                freeMsgEmpty = freeMsgCheck == null || freeMsgCheck.length() == 0;
            }

            if (extFlags != 0) {
                local |= hasTag ? 0x100L : 0x80L;
            }
            if ((local & 0x13L) != 0) {
                local |= freeMsgEmpty ? 0x40L | 0x400L : 0x20L | 0x200L;
            }

            // The tag is hidden as INVISIBLE, so it keeps its space. The free message is shown
            // exactly when it is non-empty. The price period and discount are shown exactly
            // when it is empty, otherwise GONE.
            tagVisibility = hasTag ? View.VISIBLE : View.INVISIBLE;
            // Example: with goodItem or subData null, hasTag and freeMsgEmpty stay false. The tag
            // is INVISIBLE, the free message is VISIBLE with null text, and the price period and
            // discount are GONE.
            freeMsgVisibility = freeMsgEmpty ? View.GONE : View.VISIBLE;
            periodVisibility = freeMsgEmpty ? View.VISIBLE : View.GONE;
        }

        // setSelected changes the selected state that state-list drawables and colors on these six
        // views respond to. The discount, free-message and tag views are not included.
        if ((local & 0x15L) != 0) {
            this.container.setSelected(selected);
            this.periodNumView.setSelected(selected);
            this.periodUnitView.setSelected(selected);
            this.pricePeriodView.setSelected(selected);
            this.divider.setSelected(selected);
            this.priceView.setSelected(selected);
        }
        if ((local & 0x13L) != 0) {
            ViewExtensionsKt.setOnClickDebounced(this.container, clickHolder == null ? null : clickHolder.clickListener);
            TextBindingAdapter.setText(this.periodNumView, periodNum);
            TextBindingAdapter.setText(this.periodUnitView, periodUnit);
            TextBindingAdapter.setText(this.pricePeriodView, pricePeriod);
            this.pricePeriodView.setVisibility(periodVisibility);
            TextBindingAdapter.setText(this.discountView, discountMsg);
            this.discountView.setVisibility(periodVisibility);
            TextBindingAdapter.setText(this.freeMsgView, freeMsg);
            this.freeMsgView.setVisibility(freeMsgVisibility);
            TextBindingAdapter.setText(this.tagView, tag);
            this.tagView.setVisibility(tagVisibility);
        }
        if ((local & 0x19L) != 0) {
            // The price comes from the good's own getPrice, not from ExtInfo. It is refreshed on
            // field 29 without redoing the extra-info texts.
            TextBindingAdapter.setText(this.priceView, price);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Field 35 sets 0x4, which reaches only the selection group (0x15). Field 29 sets 0x8,
        // which reaches only the price group (0x19). Field id 0 sets 0x1, which is in every group.
        // Other fields return false.
        if (localFieldId == 0) {
            SubscriptionGood subData = (SubscriptionGood) obj;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags = this.mDirtyFlags | 0x1L;
                }
                return true;
            } else if (fieldId == 35) {
                synchronized (this) {
                    this.mDirtyFlags = this.mDirtyFlags | 0x4L;
                }
                return true;
            } else if (fieldId == 29) {
                synchronized (this) {
                    this.mDirtyFlags = this.mDirtyFlags | 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable 20 takes the good and moves observation at slot 0 to it with
        // updateRegistration, so its field changes reach onFieldChange, then sets 0x1. Variable 1
        // takes the item and sets 0x2. Both notify and call o(). Other ids return false, and a
        // wrong value type throws ClassCastException.
        if (20 == variableId) {
            SubscriptionGood subData = (SubscriptionGood) value;
            updateRegistration(0, subData);
            this.subscriptionData = subData;
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 0x1L;
            }
            notifyPropertyChanged(20);
            o();
            return true;
        } else if (1 == variableId) {
            this.goodItem = (SubscriptionGoodItem) value;
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 0x2L;
            }
            notifyPropertyChanged(1);
            o();
            return true;
        }
        return false;
    }
}
