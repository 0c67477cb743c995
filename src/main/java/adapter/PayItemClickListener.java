/*
 * Handles a tap on a row of PayNativeListAdapter and picks a payment action from the row's
 * viewType. The presenter is reached by casting adapter.listener to PayNativeLayout. A non-null
 * presenter, item, activity and order are all required. Types 3, 5, 7 and 10 start a PayTask whose
 * callback is bound to the presenter. Types 4, 6, 8 and 9 open a sub-screen with
 * startActivityForResult and record the click through PayReportUtil. Any other type does nothing.
 */
package adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;

import callback.OptionPayCallback;
import callback.PayNativeContract;
import callback.PayNativeLayout;
import callback.PayNativeListPresenter;
import callback.SimplePayCallback;
import callback.UpiPayCallback;
import com.brilebex.paysdk.pay.model.PayNativeListData;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;
import com.brilebex.paysdk.pay.mvp.card.option.CardOptionActivity;
import com.brilebex.paysdk.pay.mvp.netbanking.NetBankingActivity;
import com.brilebex.paysdk.pay.mvp.upi.UpiClientActivity;
import com.brilebex.paysdk.pay.mvp.wallets.WalletsActivity;

import log.Logger;
import paytask.PayTask;
import pay.report.PayReportUtil;
import utils.ViewUtils;

public final class PayItemClickListener implements View.OnClickListener {
    public final PayNativeListAdapter adapter;
    /**
     * The item is captured at bind time, so a click acts on the data that was bound then, not on
     * whatever now sits at that position in adapter.items.
     */
    public final PayNativeListData item;

    public PayItemClickListener (PayNativeListAdapter adapter, PayNativeListData item, int position) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        PayNativeListAdapter adapter = this.adapter;
        PayNativeListData item = this.item;
        if (adapter.listener != null && !ViewUtils.isFastClick()) {
            // adapter.listener must be a PayNativeLayout. Any other ItemListener makes this cast
            // throw ClassCastException.
            PayNativeContract contract = ((PayNativeLayout) adapter.listener).presenter;
            if (contract != null) {
                // The presenter must be a PayNativeListPresenter, because its activity and order
                // fields are read below.
                PayNativeListPresenter presenter = (PayNativeListPresenter) contract;
                if (item != null) {
                    Logger.LogTag tag = PayNativeListPresenter.logger;
                    // Logs the raw view type, for example "onItemClick :3" for a UPI app row.
                    Logger.log(tag, new StringBuilder("onItemClick :").append(item.viewType).toString());
                    // If activity or order is null, no case runs and control drops to the error
                    // log at the end, which prints both values.
                    if (presenter.activity != null) {
                        PayOrder order = presenter.order;
                        if (order != null) {
                            // orderId may be empty here. Each case checks it again before starting
                            // a task or a screen.
                            String orderId = order.getmOrderId();
                            switch (item.viewType) {
                                case 3:
                                    // Both orderId and the row's code are required. When either is
                                    // empty, nothing starts and nothing is reported.
                                    if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(item.code)) {
                                        String code = item.code;
                                        PayReportUtil.PayMethod.PayKind source = PayReportUtil.PayMethod.PayKind.BASIC;
                                        // Pays through the UPI app named by code, with PayKind
                                        // BASIC. The result goes to UpiPayCallback, which holds
                                        // the presenter.
                                        new PayTask.UpiPayTask(code, source)
                                                .start(orderId, new UpiPayCallback(presenter), presenter.activity);
                                    }
                                    return;
                                case 4:
                                    // Opens UpiClientActivity with request code 10004. The click
                                    // is reported afterwards with whatever orderId holds, even
                                    // when no screen was opened.
                                    if (!TextUtils.isEmpty(orderId)) {
                                        ComponentActivity activity = presenter.activity;
                                        if (!TextUtils.isEmpty(orderId) && activity != null) {
                                            Intent intent = new Intent(activity, UpiClientActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            activity.startActivityForResult(intent, 10004);
                                        }
                                    }
                                    PayReportUtil.reportNativePayTypeClick(presenter.activity, orderId, PayReportUtil.PayType.UPI);
                                    return;
                                case 5:
                                case 7:
                                    if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(item.code)) {
                                        String data = item.data;
                                        String code = item.code;
                                        String iconUri = item.iconUri;
                                        PayReportUtil.PayMethod.PayKind source = PayReportUtil.PayMethod.PayKind.BASIC;
                                        // The view type picks the option: 5 gives WALLETS and 7
                                        // gives NET_BANKING. Both share the same task and
                                        // callback, and the task also receives the row's data,
                                        // code and iconUri.
                                        PaymentOption option = item.viewType == 5 ? PaymentOption.WALLETS
                                                : PaymentOption.NET_BANKING;
                                        new PayTask.OptionPayTask(data, code, option, source, iconUri)
                                                .start(orderId, new OptionPayCallback(presenter), presenter.activity);
                                    }
                                    return;
                                case 6:
                                    {
                                        // Each sub-screen has its own request code, so the result
                                        // in the activity's onActivityResult can be told apart:
                                        // net banking 10001, wallets 10002, card 10003, UPI apps
                                        // 10004.
                                        ComponentActivity activity = presenter.activity;
                                        if (!TextUtils.isEmpty(orderId) && activity != null) {
                                            Intent intent = new Intent(activity, WalletsActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            activity.startActivityForResult(intent, 10002);
                                        }
                                        PayReportUtil.reportNativePayTypeClick(presenter.activity, orderId, PayReportUtil.PayType.WALLETS);
                                        return;
                                    }
                                case 8:
                                    {
                                        ComponentActivity activity = presenter.activity;
                                        if (!TextUtils.isEmpty(orderId) && activity != null) {
                                            Intent intent = new Intent(activity, NetBankingActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            activity.startActivityForResult(intent, 10001);
                                        }
                                        PayReportUtil.reportNativePayTypeClick(presenter.activity, orderId, PayReportUtil.PayType.NET_BANKING);
                                        return;
                                    }
                                case 9:
                                    {
                                        ComponentActivity activity = presenter.activity;
                                        if (!TextUtils.isEmpty(orderId) && activity != null) {
                                            Intent intent = new Intent(activity, CardOptionActivity.class);
                                            intent.putExtra("orderId", orderId);
                                            activity.startActivityForResult(intent, 10003);
                                        }
                                        PayReportUtil.reportNativePayTypeClick(presenter.activity, orderId, PayReportUtil.PayType.CARD);
                                        return;
                                    }
                                case 10:
                                    {
                                        // Unlike the sub-screen cases, this one sends no
                                        // PayReportUtil click report; it only logs before starting
                                        // SimplePayTask.
                                        Logger.log(tag, "click other payment");
                                        if (!TextUtils.isEmpty(orderId)) {
                                            new PayTask.SimplePayTask()
                                                    .start(orderId, new SimplePayCallback(presenter), presenter.activity);
                                        }
                                        return;
                                    }
                                // Title rows (types 0 and 1, which also get this listener), type 2
                                // and any unlisted type end here. They return before the error
                                // log.
                                default:
                                    return;
                            }
                        }
                    }
                    // Reached only when presenter.activity or presenter.order is null.
                    Logger.log(tag,
                            new StringBuilder("onItemClick error:").append(presenter.activity).append(", ")
                                    .append(presenter.order).toString());
                }
            }
        }
    }
}
