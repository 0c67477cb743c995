/*
 * Binds a single string to one text view inside a frame layout. setVariable accepts only variable
 * id 20; it stores the text, marks bit 1 and requests a rebind. executeBindings clears the flags
 * under the lock and sets the text when bit 1 or the initial bit 2 is present.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import app.binding.adapter.TextBindingAdapter;

public class SimpleTextBinding3 extends BaseTextBinding  {

	// dirty flags: 1 text, 2 everything
    public long mDirtyFlags = -1L;
	public final TextView textView;

	public SimpleTextBinding3(DataBindingComponent bindingComponent, View root)
	{
		this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 2, null));
	}
	private SimpleTextBinding3(DataBindingComponent bindingComponent, View root
		, Object[] bindings) {
        super(bindingComponent, root, 0, 0);
		((FrameLayout) bindings[0]).setTag(null);
		this.textView = (TextView) bindings[1];
		this.textView.setTag(null);
		root.setTag(R.id.gr, this);
		synchronized(this) {
			// Bit 2 makes the first pass write whatever text the base class holds, even before
			// setVariable is called.
			mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		String mText = this.text;

		if ((dirtyFlags & 3L) != 0L) {
			TextBindingAdapter.setText(this.textView, mText);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet;
        if (20 == variableId) {
			this.text = (String) variable;
			synchronized(this) {
				mDirtyFlags |= 1L;
			}
			notifyPropertyChanged(20);
			requestRebind();
			variableSet = true;
        }
        else {
            // Any other id returns false, which tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
