/*
 * A view model with no state or behaviour beyond BaseViewModel.
 */
package app.viewmodel2;

import app.base.BaseViewModel;

public final class PlaceholderViewModel extends BaseViewModel {
    public PlaceholderViewModel() {
    }
}
