/*
 * Concrete data binding for a pay-good list item. It casts the item's views out of the array from
 * ViewDataBinding.k and redraws them from a PayGood and a PayListBinder. A dirty mask records what
 * changed: 0x1 for a new good or field id 0 on it, 0x2 for a new binder, 0x4 and 0x8 for field 35
 * of the good, and 0x10 set once by the constructor. setVariable and onFieldChange set bits under
 * the object lock. c() swaps the mask to zero, then updates only the views whose bit groups are
 * set.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.PayListBinder;
import com.dradalio.app.model.pay.PayGood;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;

import ui.edittext2.ImageBindingAdapter;
import app.resources.ResourcesHelper;
import app.binding.adapter.TextBindingAdapter;
import androidx.core.view.ViewCompat;


public class PayGoodItemBinding extends ItemBindingBase {
    /**
     * Pending-change bits, guarded by this binding's monitor. The field starts at -1, but the
     * constructor replaces it with 0x10 before the first pass.
     */
    public long mDirtyFlags = -1L;
    public final ImageView iconView;

    public final View selectedOverlay;
    public final ImageView checkIcon;
    public final ImageView lockIcon;

    public PayGoodItemBinding(DataBindingComponent component, View rootView) {
        // Delegates so that one binds array feeds both the super call, which receives the views at
        // indexes 5 to 8, and the field assignments that follow.
        this(component, rootView, ViewDataBinding.k(component, rootView, 9, null));
    }

    private PayGoodItemBinding(DataBindingComponent component, View rootView, Object[] binds) {
        // The 1 is the local field count, which matches the single observed object registered at
        // slot 0 in setVariable.
        super(component, rootView, 1, (NImageView) binds[5], (TextView) binds[8], (TextView) binds[6], (TextView) binds[7]);
        imageView.setTag(null);
        ((ConstraintLayout) binds[0]).setTag(null);
        iconView = (ImageView) binds[1];
        iconView.setTag(null);
        selectedOverlay = (View) binds[2];
        selectedOverlay.setTag(null);
        checkIcon = (ImageView) binds[3];
        checkIcon.setTag(null);
        lockIcon = (ImageView) binds[4];
        lockIcon.setTag(null);

        skuPriceView.setTag(null);
        ((TextView) coinView).setTag(null);
        ((TextView) extCoinsView).setTag(null);

        // Stores this binding on the root view under key R.id.gr, so getTag(R.id.gr) on the root
        // returns it.
        rootView.setTag(R.id.gr, this);
        synchronized (this) {
            // Every group mask that c() tests (0x1F, 0x11, 0x1B, 0x15 and 0x13) contains 0x10, so
            // the first pass binds every view.
            mDirtyFlags = 16;
        }
        o();
    }

    @Override
    public boolean g() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void c() {
        // Takes a snapshot of the mask and clears it in one locked step. A change that arrives
        // while views are being updated then sets a fresh bit for the next pass instead of being
        // lost.
        long dirty;
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // The good and the binder are read as casts from base-class fields. Either may be null,
        // and each read below is null-guarded.
        PayGood pg = (PayGood) this.payGood;
        PayListBinder binder = (PayListBinder) this.listBinder;
        String coin = null;
        boolean selected = false;
        String price = null;
        Drawable selectedBg = null;
        String img = null;

        // Group masks: 0x11 is the good alone. 0x1B adds the binder (0x2) and field-35 bit 0x8.
        // 0x15 adds field-35 bit 0x4. 0x13 adds the binder. Each group below fills only the values
        // its views need.
        if ((dirty & 0x1FL) != 0) {
            if ((dirty & 0x11L) != 0) {
                if (pg != null) {
                    coin = pg.getCoin();
                    price = pg.getSkuPrice();
                    img = pg.getImg();
                }
            }
            if ((dirty & 0x1BL) != 0) {
                if (pg != null) {
                    // selected stays false when the good is null, so a missing good styles as
                    // unselected.
                    selected = pg.isSelect();
                }
            }
            if ((dirty & 0x15L) != 0) {
                boolean sel;
                if (pg == null) {
                    sel = false;
                } else {
                    sel = pg.isSelect();
                }
                if ((dirty & 0x15L) != 0) {
                    long flag = sel ? 0x10000L : 0x8000L;
                    dirty |= flag;
                }
                // Example: a selected good gives the overlay drawable fb. An unselected or null
                // good gives fa.
                int drawableId = sel ? R.drawable.fb : R.drawable.fa;
                selectedBg = ResourcesHelper.getDrawable(selectedOverlay.getContext(), drawableId);
            }
        }

        int moneyBgRes = 0;
        int priceColor = 0;
        int coinColor = 0;
        String extCoinsText = null;
        int extCoinsColor = 0;
        // These VISIBLE defaults never reach a view: the views are set only under 0x13, and that
        // branch replaces all three values first.
        int checkIconVisibility = View.VISIBLE;
        int selectedOverlayVisibility = View.VISIBLE;
        int lockIconVisibility = View.VISIBLE;

        if ((dirty & 0x1BL) != 0) {
            if (binder != null) {
                // The binder picks the price background and color from the good and the selected
                // flag. A field-35 change (0x8) therefore restyles the price without reloading its
                // text.
                moneyBgRes = binder.getMoneyBgRes(pg, selected);
                priceColor = binder.getPriceColorRes(pg, selected);
            }
            if ((dirty & 0x13L) != 0) {
                boolean oneTime = false;
                boolean hot = false;
                if (binder != null) {
                    oneTime = binder.isOneTime(pg);
                    hot = binder.isHot(pg);
                    extCoinsText = binder.getExtCoins(pg);
                }
                if ((dirty & 0x13L) != 0) {
                    if (oneTime) {
                        dirty |= 0x40L | 0x100L | 0x1000L | 0x4000L;
                    } else {
                        dirty |= 0x20L | 0x80L | 0x800L | 0x2000L;
                    }
                }
                if ((dirty & 0x13L) != 0) {
                    dirty |= hot ? 0x400L : 0x200L;
                }
                // A one-time good shows the icon and check
                // icon and hides the overlay. Any other good does the reverse.
                checkIconVisibility = oneTime ? View.VISIBLE : View.GONE;
                // Example: a one-time good gets coin color a1q and extra-coins color h9. Any other
                // good, including one seen through a null binder, gets fu and fl.
                int coinColorRes = oneTime ? R.color.a1q : R.color.fu;
                coinColor = ViewDataBinding.getColorFromResource((TextView) this.coinView, coinColorRes);
                selectedOverlayVisibility = oneTime ? View.GONE : View.VISIBLE;
                extCoinsColor = oneTime
                        ? ViewDataBinding.getColorFromResource((TextView) this.extCoinsView, R.color.h9)
                        : ViewDataBinding.getColorFromResource((TextView) this.extCoinsView, R.color.fl);
                // The lock icon shows only for a good the binder marks hot. A null binder leaves
                // hot false and hides it.
                lockIconVisibility = hot ? View.VISIBLE : View.GONE;
            }
        }

        // Under 0x11 the image URL, price and coin text are applied. With a null good all three
        // are null and are passed to the adapters as they are.
        if ((dirty & 0x11L) != 0) {
            ImageBindingAdapter.loadImage(imageView, img, null, null, null, null, null, null, null, null, null, null, null, null, null);
            TextBindingAdapter.setText(this.skuPriceView, price);
            TextBindingAdapter.setText((TextView) this.coinView, coin);
        }
        if ((dirty & 0x13L) != 0) {
            // iconView shares checkIconVisibility with checkIcon, so both appear together only for
            // a one-time good.
            iconView.setVisibility(checkIconVisibility);
            selectedOverlay.setVisibility(selectedOverlayVisibility);
            checkIcon.setVisibility(checkIconVisibility);
            lockIcon.setVisibility(lockIconVisibility);
            ((TextView) this.coinView).setTextColor(coinColor);
            TextBindingAdapter.setText((TextView) this.extCoinsView, extCoinsText);
            ((TextView) this.extCoinsView).setTextColor(extCoinsColor);
        }
        if ((dirty & 0x15L) != 0) {
            // A null good reaches this line with sel false, so the overlay still gets the fa
            // background.
            selectedOverlay.setBackground(selectedBg);
        }
        if ((dirty & 0x1BL) != 0) {
            View targetView = this.skuPriceView;
            // When moneyBgRes is zero, either from no binder or from a binder returning 0, the
            // price view keeps its current background.
            if (moneyBgRes != 0) {
                Context ctx = targetView.getContext();
                Drawable moneyBg = moneyBgRes == 0 ? null : ResourcesHelper.getDrawable(ctx, moneyBgRes);
                ViewCompat.setBackground(targetView, moneyBg);
            }
            // With a null binder, priceColor stays 0, which as a color int is fully transparent.
            this.skuPriceView.setTextColor(priceColor);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only slot 0, the PayGood registered in setVariable, is observed. Field id 0 marks the
        // whole good (0x1). Field 35 marks 0xC, which reaches the 0x1B and 0x15 groups but not
        // 0x11 or 0x13, so only selection-dependent styling is redone. Any other field returns
        // false.
        if (localFieldId == 0) {
            PayGood payGood = (PayGood) obj;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            } else if (fieldId == 35) {
                synchronized (this) {
                    mDirtyFlags |= 0xCL;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable 20 takes the PayGood. updateRegistration(0, ...) moves observation to the new
        // object so its field changes reach onFieldChange, then bit 0x1 is set. Variable 1 takes
        // the binder and sets 0x2. Both then notify and call o(). Any other id returns false, and
        // a value of the wrong type throws ClassCastException.
        if (20 == variableId) {
            PayGood pg = (PayGood) value;
            updateRegistration(0, pg);
            this.payGood = pg;
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            o();
            return true;
        } else if (1 == variableId) {
            this.listBinder = (PayListBinder) value;
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            o();
            return true;
        }
        return false;
    }
}
