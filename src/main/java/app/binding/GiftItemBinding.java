/*
 * Binds a gift entry's image, name, title text and two small images for a list cell, recomputing
 * only what the changed variables affect. Each setter stores its value, sets one bit in
 * mDirtyFlags (badgeVisible 1, vip 2, title 4, gift 8), notifies its property id and schedules a
 * rebind. executeBindings then takes and clears the flags under the object lock and tests masks
 * against them. Bit 0x20 means a full bind and is part of every mask. Because all flag access is
 * synchronized on this, a setter running during a bind pass cannot lose its bit.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.model.gift.GiftEntity;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.view.MarqueeTextView;

import app.binding.adapter.TextBindingAdapter;
import app.gift.dialog.GiftAdapter;
import app.resources.ResourcesHelper;
import app.shape.RoundCornersShaper;
import app.storage2.UserSession;
import app.upload2.UiStyles;
import ui.edittext2.ImageBindingAdapter;

public class GiftItemBinding extends GiftItemBinding2 {
    /**
     * Maps two layout ids to slots 5 and 6 of the array the constructor reads. Those slots are
     * cast to ImageView and passed as the last two super arguments.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.a3s, 5);
        sparseIntArray.put(R.id.ps, 6);
    }

    public GiftItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.k(dataBindingComponent, view, 7, sViewsWithIds));
    }

    private GiftItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[3], (NImageView) bindings[1], (TextView) bindings[2], (MarqueeTextView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[5]);
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.coverImage.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.marqueeText.setTag(null);
        view.setTag(R.id.gr, this);
        // The flags start at 0x20 so the first executeBindings passes every mask and fills all
        // views, even if no setter has run.
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean badgeVisible = this.badgeVisible;
        Boolean vip = this.vip;
        String title = this.title;
        GiftEntity giftEntity = this.gift;
        int titleColor;
        int nameColor;
        String giftName;
        Drawable placeholder;
        String imgUrl;
        RoundCornersShaper roundCornersShaper;
        // This mask covers bits 1, 8 and 0x20 because the avatar depends on both gift (for the
        // URL) and badgeVisible (for the placeholder). For example, after only setGift the flags
        // are 8. Since 8 & 0x29 is nonzero, the avatar and name are rebuilt. Since 8 & 0x21 is
        // zero, the text colours are left as they were.
        if ((dirtyFlags & 0x29L) != 0L) {
            UiStyles uiStyles = UiStyles.INSTANCE;
            roundCornersShaper = (RoundCornersShaper) UiStyles.INSTANCE.getFourCorners();
            // safeUnbox turns a null Boolean into false, so an unset badgeVisible picks the second
            // colour and drawable of each pair.
            boolean highlighted = ViewDataBinding.safeUnbox(badgeVisible);
            if ((dirtyFlags & 0x21L) != 0L) {
                if (highlighted) {
                    dirtyFlags = dirtyFlags | 0x80L | 32768L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40L | 16384L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0L) {
                dirtyFlags |= highlighted ? 2048L : 1024L;
            }
            imgUrl = giftEntity != null ? giftEntity.getImgUrl() : null;
            if ((dirtyFlags & 0x21L) != 0L) {
                titleColor = ViewDataBinding.getColorFromResource(this.marqueeText, highlighted ? R.color.gt : R.color.a1q);
                nameColor = ViewDataBinding.getColorFromResource(this.nameText, highlighted ? R.color.aw : R.color.ay);
            } else {
                // These zero colours are never applied, because the setTextColor block below
                // checks the same 0x21 mask.
                nameColor = 0;
                titleColor = 0;
            }
            Context context = this.avatarImage.getContext();
            placeholder = ResourcesHelper.getDrawable(context, highlighted ? R.drawable.sl : R.drawable.sm);
            // The name is read only when gift or a full bind is pending. A badge-only change
            // leaves it null, which is harmless because setText below is guarded by 0x28.
            giftName = (dirtyFlags & 0x28L) != 0L && giftEntity != null ? giftEntity.getName() : null;
        } else {
            giftName = null;
            nameColor = 0;
            titleColor = 0;
            imgUrl = null;
            placeholder = null;
            roundCornersShaper = null;
        }
        long coverFlags = dirtyFlags & 0x20L;
        Drawable coverDrawable;
        if (coverFlags != 0L) {
            // This reads a global setting rather than a binding variable. This class sets bit 0x20
            // only in the constructor, so a later change of the setting shows up only when a full
            // bind is requested.
            boolean enabled = UserSession.ConfigHolder.isEnabled();
            if (coverFlags != 0L) {
                dirtyFlags |= enabled ? 8192L : 4096L;
            }
            coverDrawable = ResourcesHelper.getDrawable(this.coverImage.getContext(), enabled ? R.drawable.n0 : R.drawable.nh);
        } else {
            coverDrawable = null;
        }
        long vipFlags = dirtyFlags & 0x22L;
        int coverVisibility;
        if (vipFlags != 0L) {
            boolean hideCover = ViewDataBinding.safeUnbox(vip);
            if (vipFlags != 0L) {
                dirtyFlags |= hideCover ? 512L : 256L;
            }
            // If vip is true the cover is hidden. If vip is false or null it is shown.
            coverVisibility = hideCover ? View.GONE : View.VISIBLE;
        } else {
            coverVisibility = View.VISIBLE;
        }
        long titleFlags = dirtyFlags & 0x24L;
        if ((dirtyFlags & 0x20L) != 0L) {
            this.coverImage.setImageDrawable(coverDrawable);
        }
        if ((dirtyFlags & 0x22L) != 0L) {
            this.coverImage.setVisibility(coverVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0L) {
            // Most loader options are passed as null. Only the URL, the badge-dependent
            // placeholder and the four-corner shaper from UiStyles are supplied.
            ImageBindingAdapter.loadImage(this.avatarImage, imgUrl, null, null, null, null, placeholder, null, null, null, null, roundCornersShaper, null, null, null);
        }
        if ((dirtyFlags & 0x28L) != 0L) {
            TextBindingAdapter.setText(this.nameText, giftName);
        }
        if ((dirtyFlags & 0x21L) != 0L) {
            this.nameText.setTextColor(nameColor);
            this.marqueeText.setTextColor(titleColor);
        }
        if (titleFlags != 0L) {
            TextBindingAdapter.setText(this.marqueeText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int i2, Object obj) {
        // Maps property ids to setters. An unknown id returns false to show the variable is not
        // part of this binding. A value of the wrong type throws ClassCastException at the cast.
        if (43 == i2) {
            setVip((Boolean) obj);
        } else if (18 == i2) {
            setBadgeVisible((Boolean) obj);
        } else if (30 == i2) {
            setTitle((String) obj);
        } else if (14 == i2) {
            setGift((GiftEntity) obj);
        } else if (1 != i2) {
            return false;
        } else {
            GiftAdapter giftAdapter = (GiftAdapter) obj;
        }
        return true;
    }

    @Override
    public void setGift(GiftEntity giftEntity) {
        // Every setter follows the same order: store the value, set its bit under the lock, notify
        // the property id, then schedule a rebind. The bit is set before requestRebind so the
        // scheduled pass sees the change.
        this.gift = giftEntity;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setBadgeVisible(Boolean bool) {
        this.badgeVisible = bool;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public void setTitle(String str) {
        this.title = str;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setVip(Boolean bool) {
        this.vip = bool;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(43);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i2, Object obj, int i3) {
        // executeBindings registers nothing to observe, so there is never a field change to
        // report.
        return false;
    }
}
