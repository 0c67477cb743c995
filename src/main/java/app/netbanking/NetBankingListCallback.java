/*
 * Receives the bank list response for a NetBankingPresenter, writes both lists into it and ends
 * loading as success or failure.
 */
package app.netbanking;

import com.brilebex.paysdk.pay.network.response.NetBankingListResponse;

import app.callback.ResponseCallback;

import log.Logger;

public class NetBankingListCallback implements ResponseCallback {
    public final NetBankingPresenter presenter;

    public NetBankingListCallback(NetBankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Exception exc, Object data) {
        // A null exception is logged as the text null rather than dereferenced.
        Logger.error(this.presenter.logger, "onResponseFailure :" + (exc != null ? exc.getMessage() : "null"));
        this.presenter.finishLoading(2, true);
    }

    @Override
    public void onSuccess(Object response, Object extra, boolean isCache) {
        NetBankingListResponse netBankingListResponse = (NetBankingListResponse) response;
        // A null response counts as a failure, with the same finishLoading arguments as onFailure.
        if (netBankingListResponse == null) {
            Logger.error(this.presenter.logger, "response null");
            this.presenter.finishLoading(2, true);
            return;
        }
        this.presenter.allBanks = netBankingListResponse.getAllList();
        this.presenter.popularBanks = netBankingListResponse.getPopularList();
        NetBankingPresenter netBankingPresenter = this.presenter;
        // Either list is enough. The screen is refreshed and loading ends with 1/false, unless
        // both lists are null or empty, which ends with 2/true.
        if (netBankingPresenter.hasItems(netBankingPresenter.allBanks)) {
            this.presenter.refreshList();
            this.presenter.finishLoading(1, false);
        } else if (!this.presenter.hasItems(netBankingPresenter.popularBanks)) {
            this.presenter.finishLoading(2, true);
        } else {
            this.presenter.refreshList();
            this.presenter.finishLoading(1, false);
        }
    }
}
