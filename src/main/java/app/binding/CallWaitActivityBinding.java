/*
 * Abstract data-binding holder for the call-wait screen. It keeps four of the views passed to its
 * constructor, along with the CallWaitActivity and CallTimerViewModel variables that concrete
 * subclasses assign through the abstract setters. Use inflate to build an instance from the
 * act_call_wait layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.call.livechat.CallTimerViewModel;

import com.dradalio.app.ui.activity.call.CallWaitActivity;
import com.dradalio.app.ui.view.common.CommonConstraintLayout;
import com.dradalio.app.widgets.MarqueeView;

public abstract class CallWaitActivityBinding extends ViewDataBinding {
  
  public final ImageView previewImage;
  
  public final TextView nameText;
  
  public final TextView statusText;
  
  public final TextView timeText;
  
  public CallWaitActivity mActivity;
  
  public CallTimerViewModel mViewModel;

  /**
   * Returns the activity last stored in mActivity, or null if none has been stored yet.
   */
  public CallWaitActivity getActivity() {
    return mActivity;
  }

  /**
   * Returns the view model last stored in mViewModel, or null if none has been stored yet.
   */
  public CallTimerViewModel getViewModel() {
    return mViewModel;
  }

  public CallWaitActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView previewImage, ImageView imageViewClose, ImageView imageViewCutover,
      ImageView imageViewMute, CommonConstraintLayout actionLayout,
      ConstraintLayout bottomLayout, ConstraintLayout topLayout, ConstraintLayout micLayout,
      MarqueeView marqueeView, PreviewView previewView, TextView nameText,
      TextView textCancel, TextView timeText, TextView txtMute, TextView statusText,
      TextView txtSpeaker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewImage = previewImage;
    this.nameText = nameText;
    this.statusText = statusText;
    this.timeText = timeText;
  }
  
  public abstract void setActivity(CallWaitActivity activity);
  
  public abstract void setViewModel(CallTimerViewModel viewModel);
  
  public static final int defaultValue=0;

    /**
     * The inflate call passes a null parent and attachToParent false, so the returned binding's
     * root view is detached and the caller must add it to a view hierarchy.
     */
    public static CallWaitActivityBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.act_call_wait, null, false);
    }
}
