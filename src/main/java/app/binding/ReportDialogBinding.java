package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.dialog.ReportDialog;

/**
 * Abstract binding for the report dialog layout. Only the list view is stored; the dialog arrives
 * through setReportDialog.
 */
public abstract class ReportDialogBinding extends ViewDataBinding {
  
  public final HRecycleView recycleView;
  
  public ReportDialog reportDialog;

  public ReportDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HRecycleView recycleView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
  }
  
  public abstract void setReportDialog(ReportDialog reportDialog);
  
  public static final int defaultValue=0;
}
