/*
 * Declares an abstract binding whose only view is a FrameLayout, stored after the ViewDataBinding
 * constructor runs, with no bindable variables.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding2 extends ViewDataBinding  {

        public static final int DEFAULT_ID = 0;

    // Views
	public final FrameLayout frameLayout;
    public FrameLayoutBinding2(Object bindingComponent,View root,int localFieldCount
		,FrameLayout frameLayout
) {
        super(bindingComponent,root,localFieldCount);
		this.frameLayout = frameLayout;
}
}
