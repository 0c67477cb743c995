/*
 * Filters the presenter's wallets down to those the order can pay with and shows them on its
 * screen. showWallets rebuilds displayList, wraps it in a new adapter on the screen's bank list
 * and lets the screen take the pick. wallets, displayList and orderId must be set before the call,
 * and detach clears activity and view.
 */
package wallets;

import androidx.activity.ComponentActivity;

import com.brilebex.paysdk.pay.model.HeaderListData;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;
import com.brilebex.paysdk.pay.model.Wallets;
import com.brilebex.paysdk.pay.mvp.wallets.WalletsActivity;

import java.util.List;

import adapter.WalletsListAdapter;
import app.PayServiceNative;
import base.BasePayActivity;
import log.Logger;
import paytype.PayTypeFactory;

/**
 * The wallets the pay host offers for the order (its wallet list, or the shared cache of it);
 * showWallets lists those the order's pay type can pay with, and the one picked pays the order
 * (WalletsActivity).
 */
public class WalletsPresenter implements WalletsState {
    public final Logger.LogTag logTag = new Logger.LogTag("WalletsPresenter");
    public ComponentActivity activity;
    public WalletsView<WalletsState> view;
    public String orderId;
    public List<Wallets> wallets;
    public List<HeaderListData> displayList;

    public WalletsPresenter(ComponentActivity activity, WalletsView<WalletsState> view) {
        this.activity = activity;
        this.view = view;
    }

    public void showWallets() {
        // After detach view is null, and the call does nothing.
        if (view == null) {
            return;
        }
        displayList.clear();
        PayOrder order = PayServiceNative.INSTANCE.getPayOrder(orderId);
        for (Wallets wallet : wallets) {
            // Each wallet's pay type is looked up by its code; a null order gives a null pay type.
            String payType = order != null ? order.getPayType(PaymentOption.WALLETS, wallet.getCode()) : null;
            // A wallet is shown only when both its own enable flag and PayTypeFactory allow it.
            if (wallet.isEnable() && PayTypeFactory.isEnabled(payType, PaymentOption.WALLETS, wallet.getCode())) {
                displayList.add(wallet);
            }
        }
        WalletsActivity screen = (WalletsActivity) view;
        WalletsListAdapter adapter = new WalletsListAdapter((List) displayList);
        adapter.listener = screen;
        ((BasePayActivity) screen).bankList.setAdapter(adapter);
        screen.updateView();
    }

    @Override
    public void detach() {
        activity = null;
        view = null;
    }
}
