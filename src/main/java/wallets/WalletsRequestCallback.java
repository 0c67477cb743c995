/*
 * Takes the wallet list reply for a wallets presenter. On success it copies the list into the
 * presenter, caches it and asks the presenter to show it. On failure it shows an empty list and
 * caches nothing.
 */
package wallets;

import com.brilebex.paysdk.pay.network.response.WalletsListResponse;

import java.util.ArrayList;

import app.callback.ResponseCallback;
import pay.report.PaymentListCache;

/** The pay host's wallet list for the wallets screen: cached for the order's other screens, then shown. */
public class WalletsRequestCallback implements ResponseCallback<WalletsListResponse> {
    public final WalletsPresenter presenter;

    public WalletsRequestCallback(WalletsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(WalletsListResponse response, Object tag, boolean unchanged) {
        // A null response or a null list becomes an empty list, so showWallets never sees null.
        // The copy keeps the presenter's list apart from the response's list.
        presenter.wallets = response != null && response.getAllList() != null ? new ArrayList<>(response.getAllList()) : new ArrayList<>();
        PaymentListCache.cacheWallets(presenter.wallets);
        presenter.showWallets();
    }

    @Override
    public void onFailure(Exception e, Object tag) {
        presenter.wallets = new ArrayList<>();
        presenter.showWallets();
    }
}
