/*
 * Binding for a layout that holds a LinearLayout, a ProgressBar and a TextView; the last two are
 * handed to ProgressImageBinding. mDirtyFlags is set at construction, cleared by c() and reported
 * by g().
 */
package app.databinding.item;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ProgressImageBinding;

import com.dradalio.app.R;

public class ProgressItemBinding extends ProgressImageBinding {
  /**
   * Maps R.id.a0q to slot 1 and R.id.u3 to slot 2 of the three-element bindings array; slot 0
   * holds the LinearLayout.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.a0q, 1);
    sViewsWithIds.put(R.id.u3, 2);
  }

  public ProgressItemBinding(DataBindingComponent bindingComponent, View root) {
    // The views are found before the super call and passed in through this(...), because Java
    // requires the super call to come before any other statement.
    this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 3,
        sViewsWithIds));
  }

  private ProgressItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 must be a TextView and slot 1 a ProgressBar, matching sViewsWithIds; any other view
    // type there throws ClassCastException.
    super(bindingComponent, root, 0, (TextView) bindings[2],
        (ProgressBar) bindings[1]);
    Object view = bindings[0];
    ((LinearLayout) view).setTag(null);
    root.setTag(R.id.gr, this);
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    o();
  }

  @Override
  public void c() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean g() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean l(int localFieldId, Object object, int i) {
    return false;
  }

  @Override
  public boolean s(int variableId, Object variable) {
    return true;
  }
}
