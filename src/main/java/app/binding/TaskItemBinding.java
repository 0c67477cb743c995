/*
 * Exposes a task row's title, divider, description, action text and footer view, and holds the
 * bound ActionPopup. inflate builds it from dialog_free_time.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.page.ActionPopup;

public abstract class TaskItemBinding extends ViewDataBinding {
  public static final int bindingVersion = 0;

  public final TextView titleText;

  public final View divider;

  public final TextView subtitleText;

  public final TextView actionText;

  public final View footerView;

  public abstract void setViewModel(ActionPopup viewModel);

  public ActionPopup viewModel;

  /**
   * Fields take arguments by position: itemTitle becomes titleText, separatorView divider,
   * itemDesc subtitleText, itemAction actionText, and rewardTrackerLayout footerView. percentText
   * has no field.
   */
  public TaskItemBinding(Object component, View rootView, int bindingFieldCount,
      TextView itemTitle, View separatorView, TextView itemDesc,
      TextView itemAction, View rewardTrackerLayout, TextView percentText) {
    super(component, rootView, bindingFieldCount);
    this.titleText = itemTitle;
    this.divider = separatorView;
    this.subtitleText = itemDesc;
    this.actionText = itemAction;
    this.footerView = rewardTrackerLayout;
  }

    /**
     * Unlike the other inflate helpers here, this one takes a parent and an attach flag. With
     * attachToRoot false, root only supplies layout parameters.
     */
    public static TaskItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dradalio.app.R.layout.dialog_free_time, root,
                attachToRoot);
    }
}
