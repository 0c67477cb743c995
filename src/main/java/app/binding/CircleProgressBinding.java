/*
 * Abstract data-binding holder for a layout with a circular progress view. The constructor passes
 * the component, root view and local field count to ViewDataBinding and keeps only the
 * ConstraintLayout, as ringLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.view.CircleProgressView;

import app.page.CountdownDialog;

public abstract class CircleProgressBinding extends ViewDataBinding {
    public final ConstraintLayout ringLayout;
    public CountdownDialog dialog;

    public CircleProgressBinding(Object component, View view,
                                 int localFieldCount, CircleProgressView progressView,
                                 TextView title,
                                 ConstraintLayout constraintLayout, TextView tvView, TextView textViewOne) {
        super(component, view, localFieldCount);
        this.ringLayout = constraintLayout;
    }

    /**
     * Subclasses supply this. It takes the CountdownDialog the layout binds to, the same type as
     * the public dialog field.
     */
    public abstract void setViewModel(CountdownDialog model);
    public static final int NO_DIRTY = 0;
}
