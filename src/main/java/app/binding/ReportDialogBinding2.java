/*
 * Binds a report dialog layout to a ReportDialog: the dialog's reasons, item binder and layout
 * manager factory fill a recycler view, and a click on the submit text dismisses the dialog.
 * setReportDialog and setVariable id 8 set dirty bit 1, the constructor seeds bit 2, and
 * executeBindings applies what those bits mark. Clicks route through an IndexedClickListener that
 * calls back into onItemClick on this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.list.LayoutManagerFactory;
import app.overlay.BottomSheetBase;
import app.ui.click.IndexedClickListener;
import ui.edittext2.ListBindingAdapter;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.dialog.ReportDialog;

import java.util.List;

public class ReportDialogBinding2 extends ReportDialogBinding implements IndexedClickListener.Callback2 {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.a7l, 3);
    }

    public long dirtyFlags = -1L;

    public final TextView submitText;

    public ReportDialogBinding2(DataBindingComponent component, View v) {
        this(component, v, ViewDataBinding.k(component, v, 4, viewIds));
    }

    // Views are mapped once and handed over to the super constructor.
    private ReportDialogBinding2(DataBindingComponent component, View v, Object[] bindings) {
        super(component, v, 0, (HRecycleView) bindings[1],
                (TextView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        this.submitText = (TextView) bindings[2];
        this.submitText.setTag(null);
        this.recycleView.setTag(null);
        v.setTag(R.id.gr, this);
        // Built in the constructor before requestRebind, so it exists when the first pass attaches
        // it. The source id 1 passed here is ignored by onItemClick.
        this.clickListener = new IndexedClickListener(this, 1);
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet;
        // Any other variable id is left unhandled and returns false.
        if (8 == variableId) {
            setReportDialog((ReportDialog) value);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReportDialog(ReportDialog dialog) {
        this.reportDialog = dialog;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    public final View.OnClickListener clickListener;

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        ReportDialog dialog = this.reportDialog;
        // Mask 3 covers the first pass and dialog changes. The lazies are resolved through
        // getValue only when a dialog is present; without one, the layout manager, items and
        // binder are all passed as null.
        long changed = flags & 3L;
        ReportDialog.ReasonBinder reasonBinder = null;
        LayoutManagerFactory layoutManagerFactory = null;
        List<String> reasons = null;
        if ((changed != 0L) && (dialog != null)) {
            reasonBinder = (ReportDialog.ReasonBinder) dialog.getReasonBinderLazy().getValue();
            layoutManagerFactory = (LayoutManagerFactory) dialog.getLayoutManagerLazy().getValue();
            reasons = dialog.getReasons();
        }
        if ((flags & 2L) != 0) {
            // Bit 2 is never set again, so the submit listener is attached once. It reads the
            // dialog at click time, so a dialog set later is still used.
            this.submitText.setOnClickListener(this.clickListener);
        }
        if (changed != 0L) {
            ListBindingAdapter.setLayoutManager(this.recycleView, layoutManagerFactory);
            ListBindingAdapter.setItems(this.recycleView, reasons, reasonBinder, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void onItemClick(int sourceId, View v) {
        // A click before any dialog is set, or after setting null, does nothing.
        BottomSheetBase dialog = this.reportDialog;
        boolean hasDialog = dialog != null;
        if (hasDialog) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
