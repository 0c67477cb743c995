/*
 * Binds one list row that shows a user's avatar, a verified-only image, a nickname, sex and age,
 * and an image with a like click. setVariable stores the user item, its position or the click
 * binder, sets a dirty bit and requests a rebind. executeBindings then takes and clears those bits
 * and refreshes only the views that depend on them. The item is registered in observer slot 0, so
 * its field changes come back through onFieldChange as the item bit.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.LikeMeBinder;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.widgets.UserSexView;
import app.holder.ClickHolder;
import ui.edittext2.ImageBindingAdapter;
import app.shape.CornerShaper;
import app.binding.adapter.TextBindingAdapter;
import app.upload2.UiStyles;
import app.functions.UserProfileBinder;
import app.view.ViewExtensionsKt;

public class LikeMeItemBinding extends BaseImageBinding {

	// dirty flags: 1 item, 2 position, 4 binder, 8 everything
	public long mDirtyFlags = -1L;
	public final TextView mboundView2;

	public LikeMeItemBinding(DataBindingComponent bindingComponent, View root)
	{
		this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 6, null));
	}

	private LikeMeItemBinding(DataBindingComponent bindingComponent, View root
		, Object[] bindings) {
        // localFieldCount is 1 because only the item is registered for field changes, in slot 0;
        // bindings 1, 4, 5 and 3 go to the base class as the image and sex views used below.
        super(bindingComponent, root, 1
            , (NImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (UserSexView) bindings[3]
            );
		((NImageView) this.thirdImage).setTag(null);
		this.firstImage.setTag(null);
		this.secondImage.setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		this.mboundView2 = (TextView) bindings[2];
		this.mboundView2.setTag(null);
		((UserSexView) this.sexView).setTag(null);
		root.setTag(R.id.gr, this);
		synchronized(this) {
			// Starting at 8 instead of the -1 initializer still makes the first pass run every
			// branch, because every mask below (9, 0xd, 0xf) includes bit 8.
			mDirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			// Reading and clearing the flags under the lock means a setVariable call made during
			// binding sets fresh bits for the next pass instead of being wiped.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		UserInfo item = (UserInfo) this.item;
		Integer position = (Integer) this.position;
		LikeMeBinder binder = (LikeMeBinder) this.binder;
		int verifyVisibility = View.VISIBLE;
		CornerShaper corner = null;
		ClickHolder avatarClick;
		ClickHolder likeClick;
		String sex;
		String nickname;
		String avatar;
		String age;
		// Example: only the position changed, so dirtyFlags is 2. This block runs, but the item
		// values and avatarClick stay null because 2 masks to zero against 9 and 0xd. Only
		// likeClick is rebuilt.
		if ((0xfL & dirtyFlags) != 0L) {
			long itemDirty = dirtyFlags & 9L;
			if (itemDirty != 0L) {
				boolean verify;
				if (item != null) {
					avatar = item.getAvatar();
					sex = item.getSex();
					verify = item.isVerify();
					nickname = item.getNickname();
					age = item.getAge();
				} else {
					verify = false;
					avatar = null;
					sex = null;
					nickname = null;
					age = null;
				}
				if (itemDirty != 0L) {
					dirtyFlags |= verify ? 32L : 16L;
				}
				if (!verify) {
					// The label stays visible only for verified users.
					verifyVisibility = View.GONE;
				}
			} else {
				avatar = null;
				sex = null;
				nickname = null;
				age = null;
			}
			if ((dirtyFlags & 0xdL) != 0L) {
				// The avatar listener depends on the item's uid and on the binder, not on the
				// position, so mask 0xd skips it when only the position changes.
				String uid = item != null ? item.getUid() : null;
				if (binder != null) {
					avatarClick = binder.onClickAvatar(uid);
				} else {
					avatarClick = null;
				}
			} else {
				avatarClick = null;
			}
			// safeUnbox turns a null position into 0, so the binder always receives an int.
			int safePosition = ViewDataBinding.safeUnbox(position);
			likeClick = binder != null ? binder.onClickLike(item, safePosition) : null;
		} else {
			likeClick = null;
			sex = null;
			nickname = null;
			avatarClick = null;
			age = null;
			avatar = null;
		}
		long itemChanged = 9L & dirtyFlags;
		if (itemChanged != 0L) {
			UiStyles uiStyles = UiStyles.INSTANCE;
			corner = UiStyles.INSTANCE.getCorner12();
		}
		if ((0xdL & dirtyFlags) != 0L) {
			ViewExtensionsKt.setOnClick((NImageView) this.thirdImage, avatarClick != null ? avatarClick.clickListener : null);
		}
		if (itemChanged != 0L) {
			// With a null item every value passed in this block is null and verify is false, which
			// hides firstImage.
			ImageBindingAdapter.loadImage((NImageView) this.thirdImage, avatar, null, null, null, null, null, null, null, null, null, corner, null, null, null);
			this.firstImage.setVisibility(verifyVisibility);
			TextBindingAdapter.setText(this.mboundView2, nickname);
			UserProfileBinder.bind((UserSexView) this.sexView, sex, age);
		}
		if ((dirtyFlags & 0xfL) != 0L) {
			ViewExtensionsKt.setOnClick(this.secondImage, likeClick != null ? likeClick.clickListener : null);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed = false;
		// Only slot 0, the item registered in setVariable, is observed, and only fieldId 0 marks
		// it dirty; every other id returns false.
		if (localFieldId != 0) {
			return false;
		}
		UserInfo item = (UserInfo) object;
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 1L;
				changed = true;
			}
		}
		return changed;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = false;
		if (20 == variableId) {
			UserInfo item = (UserInfo) variable;
			// Moves the observer registration to the new item, so changes on the previous item no
			// longer reach onFieldChange.
			updateRegistration(0, item);
			this.item = item;
			synchronized(this) {
				mDirtyFlags |= 1L;
			}
			notifyPropertyChanged(20);
			requestRebind();
		} else if (28 == variableId) {
			this.position = (Integer) variable;
			synchronized(this) {
				mDirtyFlags |= 2L;
			}
			notifyPropertyChanged(28);
			requestRebind();
		} else {
			if (1 != variableId) {
				return variableSet;
			}
			this.binder = (LikeMeBinder) variable;
			synchronized(this) {
				mDirtyFlags |= 4L;
			}
			notifyPropertyChanged(1);
			requestRebind();
		}
		return true;
	}
}
