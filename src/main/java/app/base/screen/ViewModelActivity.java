package app.base.screen;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseViewModel;
import app.container.ContentContainer;
import app.util.AppUtilsKt;
import app.viewmodel.CleanupViewModel;

/**
 * BaseActivity的扩展实现
 *
 * @param <VM> VM 是CleanupViewModel的子类
 */
public abstract class ViewModelActivity<VM extends CleanupViewModel> extends BaseActivity {
  public VM viewModel;

  @SuppressWarnings("unchecked") @Override public final ContentContainer createContentView() {
    // Unchecked cast: the class from getViewModelClass must be VM. viewModel stays null until this
    // runs.
    viewModel = (VM) new ViewModelProvider(this).get(AppUtilsKt.getViewModelClass(this));
    // A page's view model loads its first data once the page has it.
    if (viewModel instanceof BaseViewModel) {
      ((BaseViewModel) viewModel).onInit();
    }
    return ContentContainer.create(this, new ContentViewInitializer(this));
  }

  /**
   * Requires createContentView to have run, since viewModel is read.
   */
  @Override public void onRefresh() {
    // The page hooks of Header: register observers and services, load data, then set up views.
    reset();
    finish2();
    viewModel.reset();
    stop2();
  }
}
