/*
 * Binds one recommended-user row that has a say-hi button. The RecoUser is kept in extra (variable
 * 20, bit 0x1) and the RecBinder in fourthView (variable 4, bit 0x2). A data change with field id
 * 34 sets 0x4, and construction sets 0x8. c() refreshes the avatar, verify icon, nickname and sex
 * and age on 0x9, attaches the click listener only on the first pass, and asks the binder for the
 * button's icon on any change. Clicks come back through onItemClick, which hands the current user
 * to the binder's onClickSayHi.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.IndexedClickListener;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.RecBinder;
import com.dradalio.app.model.main.reco.RecoUser;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.widgets.UserSexView;
import ui.edittext2.CheckedBindingAdapter;
import ui.edittext2.ImageBindingAdapter;
import app.functions.UserProfileBinder;
import app.resources.ResourcesHelper;
import app.shape.CornerShaper;
import app.upload2.UiStyles;
import app.binding.adapter.TextBindingAdapter;

public class RecoUserItemBinding extends MixedViewBinding implements IndexedClickListener.Callback2 {
  public long dirtyFlags = -1;

  public final ImageView verifyIcon;

  public final ImageView sayHiButton;

  /**
   * Created once in the constructor with this binding as the callback and id 1, then attached in
   * c() only on the first pass.
   */
  public final View.OnClickListener sayHiListener;

  public RecoUserItemBinding(DataBindingComponent bindingComponent, View rootView) {
    this(bindingComponent, rootView, ViewDataBinding.k(bindingComponent, rootView, 6, null));
  }

  // Receives the views mapped from the layout once, indexed by binding position.
  private RecoUserItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
    // Slot 1 is the avatar (firstView), 2 the nickname TextView (secondView), 3 the UserSexView
    // (thirdView), 4 the verify icon, 5 the say-hi button, and 0 the root ConstraintLayout.
    super(bindingComponent, rootView, 1, (NImageView) bindings[1], (TextView) bindings[2], (UserSexView) bindings[3]);
    ((NImageView) this.firstView).setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.verifyIcon = (ImageView) bindings[4];
    this.verifyIcon.setTag(null);
    this.sayHiButton = (ImageView) bindings[5];
    this.sayHiButton.setTag(null);
    ((TextView) this.secondView).setTag(null);
    ((UserSexView) this.thirdView).setTag(null);
    // Stores this binding as a keyed tag on the root view, readable with getTag(R.id.gr).
    rootView.setTag(R.id.gr, this);
    this.sayHiListener = new IndexedClickListener(this, 1);
    // 0x8 falls inside both 0x9 and 0xf, and it is the only bit in mask 8, so only the first c()
    // attaches the listener.
    synchronized (this) {
      this.dirtyFlags = 8L;
    }
    o();
  }

  /**
   * Reads extra and fourthView at click time, so it acts on whichever user and binder are bound at
   * that moment. Without a binder nothing happens, and a null user is passed on unchanged.
   */
  @Override
  public final void onItemClick(int id, View view) {
    RecoUser data = (RecoUser) this.extra;
    RecBinder model = (RecBinder) this.fourthView;
    if (model != null) {
      model.onClickSayHi(data);
    }
  }

  /**
   * Snapshots and clears the flags under the lock. Mask 0x9 covers a data change or the first
   * pass, and 0xf covers any bit. Example: a field-34 change gives dirty 0x4, so 0x9 is zero and
   * the avatar, name and verify icon stay as they are, but isSayHi is reread and getChatIcon picks
   * the button image again.
   */
  @Override
  public void c() {
    String avatarStr = null;
    String ageStr = null;
    int chatIcon = 0;
    String sex = null;
    boolean sayIt = false;
    int verifyShow = 0;
    boolean isVerify = false;
    String name = null;
    CornerShaper avatarCorner = null;
    long _dirtyFlags;
    synchronized (this) {
      _dirtyFlags = dirtyFlags;
      dirtyFlags = 0;
    }
    RecoUser data = (RecoUser) this.extra;
    RecBinder model = (RecBinder) this.fourthView;
    if (((_dirtyFlags & 0xf) != 0)) {
      if (((_dirtyFlags & 0x9) != 0)) {
        if (data != null) {
          avatarStr = data.getAvatar();
          ageStr = data.getAge();
          sex = data.getSex();
          isVerify = data.isVerify();
          name = data.getNickname();
        }
        if (((_dirtyFlags & 9) != 0)) {
          if (isVerify) {
            _dirtyFlags |= 32;
          } else {
            _dirtyFlags |= 16;
          }
        }
        // true maps to VISIBLE and false to GONE; a null user leaves the icon GONE.
        verifyShow = (isVerify) ? View.VISIBLE : View.GONE;
      }
      // isSayHi is read on every pass, so any bit refreshes the button. With no binder, chatIcon
      // stays 0 and that 0 is passed to setImageResource.
      if (data != null) {
        sayIt = data.isSayHi();
      }
      if (model != null) {
        chatIcon = model.getChatIcon(sayIt);
      }
    }
    if (((_dirtyFlags & 9) != 0)) {
      avatarCorner = UiStyles.INSTANCE.getCorner12();
    }
    if (((_dirtyFlags & 9) != 0)) {
      ImageBindingAdapter.loadImage((NImageView) this.firstView, avatarStr, null, null, null, null, ResourcesHelper.getDrawable(((NImageView) this.firstView).getContext(), R.drawable.d_), null, null, null, null, avatarCorner, null, null, null);
      this.verifyIcon.setVisibility(verifyShow);
      TextBindingAdapter.setText((TextView) this.secondView, name);
      UserProfileBinder.bind((UserSexView) this.thirdView, sex, ageStr);
    }
    if (((_dirtyFlags & 8) != 0)) {
      this.sayHiButton.setOnClickListener(this.sayHiListener);
    }
    if (((_dirtyFlags & 0xf) != 0)) {
      CheckedBindingAdapter.setImageResource(this.sayHiButton, chatIcon);
    }
  }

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
   * Id 20 hands the RecoUser to u with index 0, the local field that l() routes to onChangeInfo,
   * then stores it in extra. Id 4 stores the RecBinder in fourthView. Each marks its bit, notifies
   * with its id and calls the inherited o(); other ids return false.
   */
  @Override
  public boolean s(int variableId, Object variable) {
    switch (variableId) {
      case 20: {
        u(0, (RecoUser) variable);
        this.extra = (RecoUser) variable;
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(variableId);
        super.o();
        return true;
      }
      case 4: {
        this.fourthView = (RecBinder) variable;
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
   * Field id 0 means the whole user changed (bit 0x1, which refreshes every data view). Field id
   * 34 sets only 0x4, which reaches just the icon branch. Other ids return false.
   */
  private boolean onChangeInfo(RecoUser InfoObj, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 34) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
}
