/*
 * Builds the list of installed UPI apps for an order and shows it on the screen. loadClients looks
 * up the order's UPI pay type and asks PayHelper for matching package names. It keeps in clients
 * those that PayHistoryUtil finds installed, then sets a new adapter on the screen's bank list.
 * orderId and clients must be set before loadClients, and detach clears activity and view.
 */
package upi;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import com.brilebex.paysdk.pay.model.PayNativeListData;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;
import com.brilebex.paysdk.pay.model.UpiClient;
import com.brilebex.paysdk.pay.mvp.upi.UpiClientActivity;

import java.util.List;

import adapter.UpiClientListAdapter;
import app.PayServiceNative;
import app.pay.util.PayHelper;
import base.BasePayActivity;
import log.Logger;
import pay.report.PayHistoryUtil;

/**
 * Lists the UPI apps on the phone that can pay the order's UPI pay type; the one picked pays the
 * order (UpiClientActivity).
 */
public class UpiClientPresenter implements UpiPresenterState {
    public final Logger.LogTag logTag = new Logger.LogTag("UpiClientPresenter");
    public ComponentActivity activity;
    public UpiClientView<UpiPresenterState> view;
    public String orderId;
    public List<UpiClient> clients;

    public UpiClientPresenter(ComponentActivity activity, UpiClientView<UpiPresenterState> view) {
        this.activity = activity;
        this.view = view;
    }

    /** Fills clients with the installed apps of the pay type and shows them (showLoading while it runs). */
    public void loadClients(int page, boolean showLoading) {
        // detach sets both to null, so a call made after the screen is gone returns before
        // touching it.
        if (activity == null || view == null) {
            return;
        }
        UpiClientActivity screen = (UpiClientActivity) view;
        if (showLoading) {
            screen.onLoadingStart();
        }
        // With no order for orderId, payType stays null and that null goes to getPackageNames.
        PayOrder order = PayServiceNative.INSTANCE.getPayOrder(orderId);
        String payType = order != null ? order.getPayType(PaymentOption.UPI, null) : null;
        String[] packages = PayHelper.getPackageNames(activity, payType);
        // Cleared in place rather than replaced, so clients must already hold a list; the new
        // adapter wraps this same list.
        clients.clear();
        for (String packageName : packages) {
            try {
                PayNativeListData app = PayHistoryUtil.getInstalledAppData(activity, packageName);
                if (app != null) {
                    clients.add(new UpiClient(packageName, app.data, app.iconDrawable));
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.debug(logTag, "not installed: " + packageName);
            }
        }
        UpiClientListAdapter adapter = new UpiClientListAdapter(clients);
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
