/*
 * Binds a layout made of one LinearLayout root that takes no data: c() only clears dirtyFlags, l()
 * reports no change and s() returns true for every variable id without reading the value.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

public class EmptyStateBinding extends SimpleBinding {

    public long dirtyFlags = -1;

    public EmptyStateBinding(DataBindingComponent dataBindingComponent, View view) {
        super(dataBindingComponent, view, 0);
        // A slot count of 1 and no id map leave just the root, in slot 0.
        Object[] k = ViewDataBinding.k(dataBindingComponent, view, 1, null);
        ((LinearLayout) k[0]).setTag(null);
        view.setTag(R.id.gr, this);
        synchronized (this) {
            // g() is true from here until the first c() call.
            this.dirtyFlags = 1;
        }
        o();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean g() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean l(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean s(int i, Object obj) {
        return true;
    }
}
