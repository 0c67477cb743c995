/*
 * Abstract ViewDataBinding base that forwards its three constructor arguments unchanged and holds
 * a SideBar in a public, non-final field.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradalio.app.ui.view.SideBar;

public abstract class SideBarBinding extends ViewDataBinding {
    public SideBar sideBar;

    public SideBarBinding(Object bindingComponent
            , View root
            , int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
