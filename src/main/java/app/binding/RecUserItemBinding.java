/*
 * Binds one recommended-user row from two variables: the RecoUser data (variable id 20, dirty bit
 * 0x1) and a RecUserBinder (id 4, bit 0x2), with construction setting 0x4. c() shows the avatar
 * with a placeholder and UiStyles' corner12, toggles the verify and highlight views, and sets the
 * nickname and the sex and age. It also wires a debounced click on the LinearLayout using the
 * listener the binder returns for this user. A change the data object reports with field id 0 sets
 * bit 0x1 again.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.RecUserBinder;
import com.dradalio.app.model.main.reco.RecoUser;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.widgets.RoundClipLottieAnimationView;
import com.dradalio.app.widgets.UserSexView;
import app.view.ViewExtensionsKt;
import app.holder.ClickHolder;
import ui.edittext2.ImageBindingAdapter;
import app.functions.UserProfileBinder;
import app.resources.ResourcesHelper;
import app.shape.CornerShaper;
import app.upload2.UiStyles;
import app.binding.adapter.TextBindingAdapter;

public class RecUserItemBinding extends ImageTextBinding {
  public long dirtyFlags = -1;

  public RecUserItemBinding(DataBindingComponent bindingComponent, View rootView) {
    this(bindingComponent, rootView, ViewDataBinding.k(bindingComponent, rootView, 7, null));
  }

  // Receives the views mapped from the layout once, indexed by binding position.
  private RecUserItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
    // Slots map by position into the inherited fields: 1 is the avatar NImageView (animationView),
    // 4 the verify ImageView (imageView), 5 the clickable LinearLayout (secondImageView), 6 the
    // highlight lottie view (containerView), 2 the nickname TextView (titleView) and 3 the
    // UserSexView (subtitleView). Slot 0 is the ConstraintLayout root.
    super(bindingComponent, rootView, 1, (NImageView) bindings[1], (ImageView) bindings[4], (LinearLayout) bindings[5], (RoundClipLottieAnimationView) bindings[6], (TextView) bindings[2], (UserSexView) bindings[3]);
    ((NImageView) this.animationView).setTag(null);
    (this.imageView).setTag(null);
    ((LinearLayout) this.secondImageView).setTag(null);
    ((RoundClipLottieAnimationView) this.containerView).setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    (this.titleView).setTag(null);
    ((UserSexView) this.subtitleView).setTag(null);
    // Stores this binding as a keyed tag on the root view, readable again with getTag(R.id.gr).
    rootView.setTag(R.id.gr, this);
    // Bit 0x4 falls in both masks used in c(), 5 (0x1|0x4) and 7 (0x1|0x2|0x4), so the first pass
    // runs every branch.
    synchronized (this) {
      this.dirtyFlags = 4L;
    }
    o();
  }

  /**
   * Snapshots and clears dirtyFlags under the lock. Mask 5 (data or first pass) refreshes the user
   * fields, and mask 7 (any bit) also asks the binder for a fresh click holder. Example: dirty 0x2
   * after a new binder leaves the avatar, name and visibilities untouched, but still calls
   * onClickCall with the current RecoUser and rebinds the click.
   */
  @Override
  public void c() {
    boolean sayIt = false;
    boolean none = false;
    ClickHolder holderFri = null;
    String avatarStr = null;
    String sex = null;
    int isVerify = 0;
    CornerShaper avatarCorner = null;
    String name = null;
    int highLight = 0;
    String ageStr = null;
    long _dirtyFlags;
    synchronized (this) {
      _dirtyFlags = dirtyFlags;
      dirtyFlags = 0;
    }
    RecoUser data = (RecoUser) this.dataSource;
    RecUserBinder model = (RecUserBinder) this.dataModel;
    if (((_dirtyFlags & 7) != 0)) {
      if (((_dirtyFlags & 5) != 0)) {
        // With data null, every string stays null and both flags stay false, so the verify and
        // highlight views become GONE.
        if (data != null) {
          avatarStr = data.getAvatar();
          sex = data.getSex();
          sayIt = data.isVerify();
          none = data.isHighLight();
          name = data.getNickname();
          ageStr = data.getAge();
        }
        if (((_dirtyFlags & 5) != 0)) {
          if (sayIt) {
            _dirtyFlags |= 16;
          } else {
            _dirtyFlags |= 8;
          }
        }
        if (((_dirtyFlags & 5) != 0)) {
          if (none) {
            _dirtyFlags |= 64;
          } else {
            _dirtyFlags |= 32;
          }
        }
        // true maps to VISIBLE and false to GONE, so a hidden view takes no layout space.
        isVerify = (sayIt) ? View.VISIBLE : View.GONE;
        highLight = (none) ? View.VISIBLE : View.GONE;
      }
      // onClickCall runs on every pass and may receive a null data. With no binder, holderFri
      // stays null.
      if (model != null) {
        holderFri = model.onClickCall(data);
      }
    }
    if (((_dirtyFlags & 5) != 0)) {
      // The corner is fetched only on passes that reload the avatar.
      avatarCorner = UiStyles.INSTANCE.getCorner12();
    }
    if (((_dirtyFlags & 5) != 0)) {
      // Apart from the URL, the only non-null options are a placeholder drawable from
      // ResourcesHelper and the corner.
      ImageBindingAdapter.loadImage((NImageView) this.animationView, avatarStr, null, null, null, null, ResourcesHelper.getDrawable(((NImageView) this.animationView).getContext(), R.drawable.d_), null, null, null, null, avatarCorner, null, null, null);
      this.imageView.setVisibility(isVerify);
      ((RoundClipLottieAnimationView) this.containerView).setVisibility(highLight);
      TextBindingAdapter.setText(this.titleView, name);
      // Sex and age go together to UserProfileBinder, which fills the UserSexView.
      UserProfileBinder.bind((UserSexView) this.subtitleView, sex, ageStr);
    }
    if (((_dirtyFlags & 7) != 0)) {
      // A null holder passes a null listener, which replaces any earlier one.
      ViewExtensionsKt.setOnClickDebounced((LinearLayout) this.secondImageView, holderFri != null ? holderFri.clickListener : null);
    }
  }

  /**
   * A binding counts as pending while any bit is set, including the initial 0x4.
   */
  @Override
  public boolean g() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Id 20 hands the RecoUser to u with index 0, the local field id that l() routes to
   * onChangeInfo, and then stores it. Id 4 only stores the binder. Both mark their bit, notify
   * observers with the same id and call the inherited o(); other ids return false.
   */
  @Override
  public boolean s(int variableId, Object variable) {
    switch (variableId) {
      case 20: {
        u(0, (RecoUser) variable);
        this.dataSource = (RecoUser)variable;
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(variableId);
        super.o();
        return true;
      }
      case 4: {
        this.dataModel = (RecUserBinder) variable;
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(variableId);
        super.o();
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean l(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeInfo((RecoUser) object, fieldId);
      }
    }
    return false;
  }

  /**
   * Only field id 0 counts, and it marks the whole data object dirty; other ids return false.
   */
  private boolean onChangeInfo(RecoUser InfoObj, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
