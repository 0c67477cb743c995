/*
 * Binding for a layout with one bound LinearLayout. In this class mDirtyFlags is read and written
 * under synchronized(this). It is nonzero from construction until c() clears it, and g() reports
 * whether it is nonzero.
 */
package app.databinding.item;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.PlainViewBinding;

import com.dradalio.app.R;

public class LinearItemBinding extends PlainViewBinding {
  public long mDirtyFlags = -1L;

  public LinearItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, 1);
    Object[] bindings = ViewDataBinding.k(bindingComponent, root, 1,
        null);
    Object view = bindings[0];
    ((LinearLayout) view).setTag(null);
    // Stores this binding on the root view under the R.id.gr tag key.
    root.setTag(R.id.gr, this);
    synchronized (this) {
      // Set to 1 before o() is called at the end of construction.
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
    // Returns true for any variable id.
    return true;
  }
}
