/*
 * Carries one of three presenters as a pipeline task. When the task completes it closes that
 * presenter's screen, and on error it redraws the screen. The constructor used fixes type (0 net
 * banking, 1 UPI, 2 wallets), and both callbacks switch on it to cast target back to the matching
 * presenter and its view to the matching activity.
 */
package app.netbanking;

import com.brilebex.paysdk.pay.mvp.netbanking.NetBankingActivity;
import com.brilebex.paysdk.pay.mvp.upi.UpiClientActivity;
import com.brilebex.paysdk.pay.mvp.wallets.WalletsActivity;

import base.BaseActivity;

import pipeline.BaseTask;

import upi.UpiClientPresenter;
import upi.UpiClientView;
import upi.UpiPresenterState;

import wallets.WalletsPresenter;
import wallets.WalletsState;
import wallets.WalletsView;

public class FinishViewTask extends BaseTask {
    /**
     * Held as Object so one class serves all three presenters; type says which cast applies.
     */
    public final Object target;
    public final int type;

    public FinishViewTask(NetBankingPresenter netBankingPresenter) {
        super(1);
        this.type = 0;
        this.target = netBankingPresenter;
    }

    public FinishViewTask(UpiClientPresenter upiClientPresenter) {
        super(1);
        this.type = 1;
        this.target = upiClientPresenter;
    }

    public FinishViewTask(WalletsPresenter walletsPresenter) {
        super(1);
        this.type = 2;
        this.target = walletsPresenter;
    }

    @Override
    public void onRequestFinish() {
        // Type 2 falls to the default branch, so it is handled as a wallets presenter without its
        // own case label.
        switch (this.type) {
            case 0:
                NetBankingView<NetBankingBasePresenter> netBankingView = ((NetBankingPresenter) this.target).view;
                // A null view is skipped silently; otherwise the view must be a NetBankingActivity
                // or the cast fails.
                if (netBankingView != null) {
                    ((NetBankingActivity) netBankingView).finish();
                    return;
                }
                return;
            case 1:
                UpiClientView<UpiPresenterState> upiClientView = ((UpiClientPresenter) this.target).view;
                if (upiClientView != null) {
                    ((UpiClientActivity) upiClientView).finish();
                    return;
                }
                return;
            default:
                WalletsView<WalletsState> walletsView = ((WalletsPresenter) this.target).view;
                if (walletsView != null) {
                    ((WalletsActivity) walletsView).finish();
                    return;
                }
                return;
        }
    }

    @Override
    public void onError(String message) {
        // Same dispatch as onRequestFinish, but each view is cast to BaseActivity and refreshed
        // instead of finished, so the screen stays open.
        switch (this.type) {
            case 0:
                NetBankingView<NetBankingBasePresenter> netBankingView = ((NetBankingPresenter) this.target).view;
                if (netBankingView != null) {
                    ((BaseActivity) netBankingView).refreshView();
                    return;
                }
                return;
            case 1:
                UpiClientView<UpiPresenterState> upiClientView = ((UpiClientPresenter) this.target).view;
                if (upiClientView != null) {
                    ((BaseActivity) upiClientView).refreshView();
                    return;
                }
                return;
            default:
                WalletsView<WalletsState> walletsView = ((WalletsPresenter) this.target).view;
                if (walletsView != null) {
                    ((BaseActivity) walletsView).refreshView();
                    return;
                }
                return;
        }
    }
}
