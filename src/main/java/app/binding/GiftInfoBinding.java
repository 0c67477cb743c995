/*
 * Binds a gift card: an avatar image with rounded corners, a name text and a count text. All three
 * come from a GiftInfoBinder applied to the Gift. setVariable stores the gift (id 20) or the
 * binder (id 1), sets a dirty bit and schedules a rebind. executeBindings then redraws all three
 * views whenever any bit is set.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.shape.RoundCornersShaper;
import app.upload2.UiStyles;
import kotlin.Lazy;
import ui.edittext2.ImageBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.profile.GiftInfoBinder;
import com.dradalio.app.model.Gift;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.ui.view.MarqueeTextView;

public class GiftInfoBinding extends CardLayoutBinding {

	/**
	 * Dirty bits: 0x1 means the gift changed, 0x2 means the binder changed, 0x4 marks the first
	 * pass set by the constructor. Access locks on this instance.
	 */
	public long dirtyFlags = -1;

	public GiftInfoBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, null));
	}

	private GiftInfoBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
		super(
				bindingComponent,
				root,
				0,
				(ConstraintLayout) objects[0],
				(NImageView) objects[1],
				(TextView) objects[2],
				(MarqueeTextView) objects[3]);
		ConstraintLayout constraintLayout = (ConstraintLayout) objects[0];
		constraintLayout.setTag(null);
		this.avatarView.setTag(null);
		((TextView) this.titleView).setTag(null);
		((MarqueeTextView) this.footerView).setTag(null);
		root.setTag(R.id.gr, this);
		synchronized (this) {
			// The initial bit makes the first pass apply the views even before either variable is
			// set.
			dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirty;
		synchronized (GiftInfoBinding.this) {
			dirty = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		Gift gift = (Gift) this.mainData;
		GiftInfoBinder giftInfoBinder = (GiftInfoBinder) this.secondaryData;

		RoundCornersShaper corners = null;
		String url = null;
		String name = null;
		String num = null;
		// Every bit lies inside 0x7, so setting just the gift (0x1) still reloads the image and
		// both texts.
		long masked = dirty & 0x7L;
		if (masked != 0L) {
			UiStyles uiStyles = UiStyles.INSTANCE;
			// The corner shaper comes from the shared UiStyles instance and is fetched on each
			// pass.
			corners = (RoundCornersShaper) UiStyles.INSTANCE.getFourCorners();
			// With no binder, url, name and num stay null and are still applied below, which
			// clears both texts.
			if (giftInfoBinder != null) {
				url = giftInfoBinder.getGiftUrl(gift);
				name = giftInfoBinder.getGiftName(gift);
				num = giftInfoBinder.getGiftNum(gift);
			}
		}
		if (masked != 0L) {
			NImageView avatarView = this.avatarView;
			// The drawable R.drawable.sl is resolved from the avatar's own context on each pass
			// and passed to loadImage with the url and corners.
			int drawableId = R.drawable.sl;
			Context avatarViewContext = avatarView.getContext();
			Drawable drawable = AppCompatResources.getDrawable(avatarViewContext, drawableId);
			ImageBindingAdapter.loadImage(
					avatarView,
					url,
					null,
					null,
					null,
					null,
					drawable,
					null,
					null,
					null,
					null,
					corners,
					null,
					null,
					null);
			TextViewBindingAdapter.setText((TextView) this.titleView, name);
			TextViewBindingAdapter.setText((MarqueeTextView) this.footerView, num);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int sec, Object excluded) {
		boolean var = true;
		if (20 == sec) {
			this.mainData = (Gift) excluded;
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			notifyPropertyChanged(20);
			requestRebind();
		} else if (1 == sec) {
			this.secondaryData = (GiftInfoBinder) excluded;
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			notifyPropertyChanged(1);
			requestRebind();
		} else var = false;
		return var;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int field) {
		// No observable is registered, so edits inside a Gift never trigger a rebind; call
		// setVariable again after changing it.
		return false;
	}
}
