/*
 * Binds a layout whose root is a single FrameLayout and which has no variables or observed fields.
 * s() reports every variable id as set without storing anything, l() never reports a change, and
 * c() only clears the dirty mask. The constructor sets start bit 0x1, so g() returns true until
 * the first c().
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;

public class FrameBinding3 extends FrameLayoutBinding2  {

    public FrameBinding3(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.k(component, rootView, 1, null));
    }

    private FrameBinding3(DataBindingComponent component, View rootView, Object[] tags) {
        super(component, rootView, 0, (FrameLayout) tags[0]);

        FrameLayout layout = (FrameLayout) tags[0];
        layout.setTag(null);

        rootView.setTag(R.id.gr, this);
        synchronized(this) {
            mDirtyFlags = 0x1l;
        }
        o();
    }


    @Override
    public boolean s(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean l(int i, Object data, int localFieldId) {
        switch (i) {
        }
        return false;
    }

    @Override
    public boolean g() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void c() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffl;
}
