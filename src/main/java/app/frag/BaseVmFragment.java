/*
 * Base fragment that obtains a view model when its state layout is created and resets it when the
 * view is destroyed. createStateLayout is the only place viewModel is assigned, so it must run
 * before any use of that field. The view model class is resolved from this fragment by a helper,
 * and the provider is scoped to the fragment itself.
 */
package app.frag;

import androidx.lifecycle.ViewModelProvider;

import app.container.ContentContainer;

import com.dradalio.app.sns.feature.frame.base.ui.frag.SimpleFragEx;

import app.util.AppUtilsKt;

import app.viewmodel.CleanupViewModel;

public abstract class BaseVmFragment<VM extends CleanupViewModel> extends SimpleFragEx {

    public VM viewModel;

    @Override // com.dradalio.app.sns.feature.frame.base.ui.frag.SimpleFragEx
    public ContentContainer createStateLayout() {
        ViewModelProvider provider = new ViewModelProvider(this);
        this.viewModel = (VM) provider.get(AppUtilsKt.getViewModelClass(this));
        return ContentContainer.create(requireContext(), new SimpleFragEx.StateCallback(this));
    }

    @Override // com.dradalio.app.sns.feature.frame.base.ui.frag.SimpleFragEx
    public void onDestroyView2() {
        // Reset runs before the superclass teardown so the view model is cleared while the
        // fragment is still intact.
        this.viewModel.reset();
        super.onDestroyView2();
    }
}
