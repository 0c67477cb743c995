/*
 * Binds a reply-notice message row. The ReplyNoticeMessageWrapper (variable 20, bit 0x1, kept in
 * extraView) and the ReplyNoticeMsgBinder (variable 1, bit 0x2, kept in tertiaryView) together
 * produce one string that c() writes into the TextView. Construction sets 0x4, and a change the
 * message reports with field id 0 sets 0x1 again.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.ReplyNoticeMsgBinder;
import com.dradalio.app.model.im.msg.ReplyNoticeMessageWrapper;
import app.binding.adapter.TextBindingAdapter;

public class ReplyNoticeItemBinding extends ContentBinding2 {
  public long dirtyFlags = -1;

  public ReplyNoticeItemBinding(DataBindingComponent bindingComponent, View rootView) {
    this(bindingComponent, rootView, ViewDataBinding.k(bindingComponent, rootView, 2, null));
  }

  // Receives the views mapped from the layout once, indexed by binding position.
  private ReplyNoticeItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
    // Slot 0, the root FrameLayout, becomes primaryView and slot 1 the TextView secondaryView. The
    // 1 passed up matches the single case handled in l().
    super(bindingComponent, rootView, 1, (FrameLayout) bindings[0], (TextView) bindings[1]);
    ((FrameLayout) this.primaryView).setTag(null);
    ((TextView) this.secondaryView).setTag(null);
    // Stores this binding as a keyed tag on the root view, readable with getTag(R.id.gr).
    rootView.setTag(R.id.gr, this);
    // Bit 0x4 falls inside mask 7, so the first c() sets the text.
    synchronized (this) {
      this.dirtyFlags = 4L;
    }
    o();
  }

  /**
   * Any of the three bits rebuilds the text by having the binder format the current message
   * through getContentStr. Example: after only the binder is set (dirty 0x2), the message is
   * reread from extraView and the text is rebuilt. With no binder, contentData stays null and the
   * TextView receives null.
   */
  @Override
  public void c() {
    String contentData = null;
    long _dirtyFlags;
    synchronized (this) {
      _dirtyFlags = dirtyFlags;
      dirtyFlags = 0;
    }
    ReplyNoticeMessageWrapper msg = (ReplyNoticeMessageWrapper) this.extraView;
    ReplyNoticeMsgBinder model = (ReplyNoticeMsgBinder) this.tertiaryView;
    if (((_dirtyFlags & 7) != 0)) {
      if (model != null) {
        contentData = model.getContentStr(msg);
      }
    }
    if (((_dirtyFlags & 7) != 0)) {
      TextBindingAdapter.setText((TextView) this.secondaryView, contentData);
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
   * Id 20 hands the message to u with index 0, the local field that l() routes to onChangeInfo,
   * and then stores it. Id 1 only stores the binder. Each marks its bit, notifies with its id and
   * calls the inherited o(); other ids return false.
   */
  @Override
  public boolean s(int variableId, Object variable) {
    switch (variableId) {
      case 20: {
        u(0, (ReplyNoticeMessageWrapper) variable);
        this.extraView = (ReplyNoticeMessageWrapper)variable;
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(variableId);
        super.o();
        return true;
      }
      case 1: {
        this.tertiaryView = (ReplyNoticeMsgBinder) variable;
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
        return onChangeInfo((ReplyNoticeMessageWrapper) object, fieldId);
      }
    }
    return false;
  }

  /**
   * Only field id 0 marks the message dirty; other ids return false.
   */
  private boolean onChangeInfo(ReplyNoticeMessageWrapper InfoObj, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
