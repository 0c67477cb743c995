/*
 * Binds one row of a sort list: it shows the sort text, shows the bound image only for the
 * selected item and sets a click on the row container. setVariable stores the item or the handler,
 * sets a dirty bit and requests a rebind. executeBindings takes and clears the bits under the lock
 * and refreshes just the views those bits affect. No field observers are registered, so a change
 * inside an item only shows once the item is set again.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradalio.app.R;
import com.dradalio.app.bind.binder.main.post.PostSortBinder;
import com.dradalio.app.model.main.post.PostSortItem;
import app.holder.ClickHolder;
import app.binding.adapter.TextBindingAdapter;
import app.view.ViewExtensionsKt;

public class PostSortItemBinding extends BaseItemBinding {

	// dirty flags: 1 viewModel, 2 handler, 4 everything
    public long mDirtyFlags = -1L;
	public final ConstraintLayout rootItem;
	public final TextView sortView;

	public PostSortItemBinding(DataBindingComponent bindingComponent, View root)
	{
		this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 4, null));
	}
	private PostSortItemBinding(DataBindingComponent bindingComponent, View root
		, Object[] bindings) {
        // localFieldCount 0 agrees with onFieldChange always returning false; bindings[3] becomes
        // the base class's boundView.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            );
		((ImageView) this.boundView).setTag(null);
		((ConstraintLayout) bindings[0]).setTag(null);
		this.rootItem = (ConstraintLayout) bindings[1];
		this.rootItem.setTag(null);
		this.sortView = (TextView) bindings[2];
		this.sortView.setTag(null);
		root.setTag(R.id.gr, this);
		synchronized(this) {
			// Only the everything bit is set, and bit 4 falls inside both masks 5 and 7, so the
			// first pass binds the text, the image and the click.
			mDirtyFlags = 4L;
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
		PostSortItem mViewModel = (PostSortItem) this.primaryVariable;
		PostSortBinder mHandler = (PostSortBinder) this.secondaryVariable;
		ClickHolder noClick = null;
		String mViewModelSort = null;
		int selectVisibility = View.VISIBLE;
		ClickHolder itemClick;

		// Example: only the handler changed, so dirtyFlags is 2. 2 & 7 is nonzero, so the click is
		// rebuilt from the current item, but 2 & 5 is zero, so the text and visibility are left as
		// they were.
		if ((dirtyFlags & 7L) != 0L) {
			long viewModelDirty = dirtyFlags & 5L;
			if (viewModelDirty != 0L) {
				boolean mViewModelIsSelect;
				if (mViewModel != null) {
					mViewModelSort = mViewModel.getSort();
					mViewModelIsSelect = mViewModel.isSelect();
				} else {
					mViewModelSort = null;
					mViewModelIsSelect = false;
				}
				if (viewModelDirty != 0L) {
					dirtyFlags |= mViewModelIsSelect ? 16L : 8L;
				}
				if (!mViewModelIsSelect) {
					// The icon stays visible only for the selected sort.
					selectVisibility = View.GONE;
				}
			} else {
				mViewModelSort = null;
			}
			// A null handler leaves itemClick null, so a null listener is passed to the row below.
			itemClick = mHandler != null ? mHandler.itemClick(mViewModel) : noClick;
		} else {
			itemClick = null;
		}
		if ((dirtyFlags & 5L) != 0L) {
			((ImageView) this.boundView).setVisibility(selectVisibility);
			TextBindingAdapter.setText(this.sortView, mViewModelSort);
		}
		if ((dirtyFlags & 7L) != 0L) {
			ViewExtensionsKt.setOnClick(this.rootItem, itemClick != null ? itemClick.clickListener : null);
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
		boolean variableSet = true;
        if (20 == variableId) {
			this.primaryVariable = (PostSortItem) variable;
			synchronized(this) {
				mDirtyFlags |= 1L;
			}
			notifyPropertyChanged(20);
			requestRebind();
        }
        else if (1 == variableId) {
			this.secondaryVariable = (PostSortBinder) variable;
			synchronized(this) {
				mDirtyFlags |= 2L;
			}
			notifyPropertyChanged(1);
			requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
