/*
 * Binds a layout that holds a single LottieAnimationView and has no variables or observed fields.
 * The constructor takes the view from slot 1 and requests one rebind, and executeBindings does
 * nothing beyond clearing the mask.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.R;

public class LottieBinding extends LottieLoadingBinding {

  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slot 1 matches the LottieAnimationView cast in the private constructor, and the array has
    // two slots counting the root.
    viewIdMap.put(R.id.u2, 1);
  }

  public long dirtyFlags = -1L;

  public LottieBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, viewIdMap));
  }

  private LottieBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since nothing is observed.
    super(bindingComponent, root, 0, (LottieAnimationView) bindings[1]
    );
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.gr, this);
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    // Clears the mask so hasPendingBindings turns false after the first pass.
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change is ever reported.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Reports any variable id as set and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

}
