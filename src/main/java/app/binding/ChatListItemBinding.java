/*
 * Binds one chat list row to a ChatViewModel: the cover image follows the model's emptyState
 * LiveData, the subtitle follows hotScore, and the avatar follows a third LiveData slot. Each
 * source has its own dirty bit (0x1, 0x2, 0x4), setting the model marks 0x8 and construction marks
 * 0x10. Change listeners reached through l() and setViewModel only set bits. c() later reads and
 * clears those bits under the object lock and updates only the views whose bits are set, while g()
 * reports whether any bit is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.chat.session.ChatViewModel;
import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import ui.edittext2.ImageBindingAdapter;
import app.livedata.StringLiveData;
import app.shape.CircleShaper;
import app.upload2.UiStyles;
import app.binding.adapter.TextBindingAdapter;

public class ChatListItemBinding extends ChatListItemBaseBinding {
  /**
   * Maps R.id.ec to binding slot 4, the slot that is later cast to ImageView and passed up as
   * hotImage.
   */
  public static final SparseIntArray titleIdMap = new SparseIntArray();

  static {
    titleIdMap.put(R.id.ec, 4);
  }

  public long dirtyFlags = -1;

  public final TextView subtitleText;

  public ChatListItemBinding(DataBindingComponent bindingComponent, View rootView) {
    this(bindingComponent, rootView, ViewDataBinding.k(bindingComponent, rootView, 5, titleIdMap));
  }

  // Receives the views mapped from the layout once, indexed by binding position.
  private ChatListItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
    // Slots are used by position: 4 is the hot image, 3 the avatar, 2 the cover, 1 the subtitle
    // text and 0 the ConstraintLayout root. The 3 passed up matches local field ids 0 to 2 handled
    // in l().
    super(bindingComponent, rootView, 3, (ImageView) bindings[4], (NImageView) bindings[3], (NImageView) bindings[2]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.subtitleText = (TextView) bindings[1];
    this.subtitleText.setTag(null);
    (this.avatarImage).setTag(null);
    (this.coverImage).setTag(null);
    // Stores this binding as a keyed tag on the root view, so code holding only the view can read
    // it back with getTag(R.id.gr).
    rootView.setTag(R.id.gr, this);
    // Replacing the field's -1 with 0x10 makes the first c() run every branch, because every mask
    // there includes 0x10.
    synchronized (this) {
      this.dirtyFlags = 16L;
    }
    o();
  }

  /**
   * Copies dirtyFlags and zeroes them inside one lock, so a change that lands while views are
   * updating sets a fresh bit for a later pass instead of being lost. Each mask combines a source
   * bit with 0x8 and 0x10: 0x19 is emptyState, 0x1a the avatar slot, 0x1c hotScore, and 0x1b any
   * change that needs the shared corner. Example: dirty 0x4 from a hotScore change skips the
   * corner (0x4 & 0x1b is 0) and only sets the subtitle.
   */
  @Override
  public void c() {
    String heatDegree = null;
    String coverImg = null;
    String userAvatars = null;
    CircleShaper corner = null;
    LiveData empty = null;
    LiveData loading = null;
    LiveData hotScore = null;
    long _dirtyFlags;
    synchronized (this) {
      _dirtyFlags = dirtyFlags;
      dirtyFlags = 0;
    }
    ChatViewModel model = viewModel;
    if (((_dirtyFlags & 0x1b) != 0)) {
      // The default stroke is fetched once and shared by both image loads. With dirty 0x4 alone it
      // stays null, which does not matter because neither image branch runs then.
      corner = UiStyles.INSTANCE.getDefaultStroke();
    }
    if (((_dirtyFlags & 0x1f) != 0)) {
      if (((_dirtyFlags & 0x19) != 0)) {
        // With no view model, empty stays null and the cover is loaded with a null URL.
        if (model != null) {
          empty = model.emptyState;
        }
        // Index 0 here is the same localFieldId that l() routes to onChangeViewModelEmptyState.
        // The call is made even when empty is null.
        this.t(0, empty);
        if (empty != null) {
          coverImg = (String) empty.getValue();
        }
      }
      if (((_dirtyFlags & 0x1a) != 0)) {
        // ChatViewModel has no loadingFlag (in no file): the read is dropped and loading stays null.
        this.t(1, loading);
        if (loading != null) {
          userAvatars = (String) loading.getValue();
        }
      }
      if (((_dirtyFlags & 0x1c) != 0)) {
        if (model != null) {
          hotScore = model.hotScore;
        }
        // Index 2 matches the hotScore case in l(); a null model leaves heatDegree null, so the
        // subtitle is set to null.
        this.t(2, hotScore);
        if (hotScore != null) {
          heatDegree = (String) hotScore.getValue();
        }
      }
    }
    if (((_dirtyFlags & 0x1c) != 0)) {
      TextBindingAdapter.setText(this.subtitleText, heatDegree);
    }
    if (((_dirtyFlags & 0x1a) != 0)) {
      // Both image loads pass only a URL and the corner; every other loadImage option is null.
      ImageBindingAdapter.loadImage(this.avatarImage, userAvatars, null, null, null, null, null, null, null, null, null, corner, null, null, null);
    }
    if (((_dirtyFlags & 0x19) != 0)) {
      ImageBindingAdapter.loadImage(this.coverImage, coverImg, null, null, null, null, null, null, null, null, null, corner, null, null, null);
    }
  }

  /**
   * A binding counts as pending while any bit is set, including the initial 0x10 before the first
   * c().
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
   * Only variable id 45 is accepted and it is routed to setViewModel; any other id returns false,
   * telling the caller this layout has no such variable.
   */
  @Override
  public boolean s(int variableId, Object variable) {
    switch (variableId) {
      case 45: {
        setViewModel((ChatViewModel) variable);
        return true;
      }
    }
    return false;
  }

  /**
   * localFieldId picks which observed LiveData changed: 0 is emptyState, 1 the loading slot and 2
   * hotScore. Each cast assumes the object is a StringLiveData.
   */
  @Override
  public boolean l(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeViewModelEmptyState((StringLiveData) object, fieldId);
      }
      case 1: {
        return onChangeViewModelLoadingFlag((StringLiveData) object, fieldId);
      }
      case 2: {
        return onChangeViewModelHotScore((StringLiveData) object, fieldId);
      }
    }
    return false;
  }

  /**
   * Like the two handlers below it, this reacts only to fieldId 0: it sets its own bit (0x1 here,
   * 0x2 and 0x4 below) and returns true. Any other field id returns false and leaves the flags
   * alone.
   */
  private boolean onChangeViewModelEmptyState(StringLiveData ViewModelEmptyState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelLoadingFlag(StringLiveData ViewModelLoadingFlag, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelHotScore(StringLiveData ViewModelHotScore, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Setting the model marks bit 0x8, which every mask in c() includes, so all three sources are
   * reread from the new model. notifyPropertyChanged(45) then informs observers of this binding,
   * and the inherited o() is called last.
   */
  @Override
  public void setViewModel(ChatViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(45);
    super.o();
  }
}
