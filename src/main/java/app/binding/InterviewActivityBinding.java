/*
 * Abstract binding base for the interview screen. It forwards the binding component, root and
 * local field count to ViewDataBinding and exposes the InterviewActivity variable as a public
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.activity.InterviewActivity;

public abstract class InterviewActivityBinding extends ViewDataBinding {
  
  /**
   * This field stays null until a subclass or caller assigns it.
   */
  public InterviewActivity activity;

  public InterviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView0, ImageView imageView1, ImageView imageView2,
      ConstraintLayout layoutItem0, ConstraintLayout layoutItem1,
      ConstraintLayout layoutItem2, TextView textSubmit, TextView tvInvite, TextView txtSpace) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  
  public static final int defaultValue=0;
}
