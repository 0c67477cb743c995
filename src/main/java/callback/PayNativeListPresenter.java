/*
 * Decides which payment options the native pay screen shows and then fills its adapter.
 * refreshList sorts payNativeList in place and filters it by viewType into visibleList, using
 * installed apps, the order's pay types and PayTypeFactory. The Google Pay and history entries are
 * not added; their priority and enabled flag are recorded instead. After publishing copies to the
 * adapter, it may start a Google Pay readiness flow. It also tries to restore the last-used
 * payment item from saved preferences through HistoryLoadCallback, which reads this presenter's
 * fields. Finally it shows the container and tells the activity the list is ready. release() drops
 * the view and activity so later work skips the UI.
 */
package callback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.brilebex.paysdk.pay.model.PayNativeListData;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;
import com.brilebex.paysdk.pay.model.PaymentOptionInfo;

import adapter.PayNativeListAdapter;
import channel.BankInfo;
import app.PaySdk;
import app.PayServiceNative;
import app.pay.util.PayHelper;
import paytype.PayTypeFactory;
import pay.report.CancelableFlow;
import pay.report.NetBankingCheckCallback;
import pay.report.PayHistoryUtil;
import pay.report.WalletsCheckCallback;
import pay.request.NetBankingListRequest;
import pay.request.WalletsListRequest;
import log.Logger;
import util.PrefsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayNativeListPresenter implements PayNativeContract {

    /**
     * Also used as the log tag by both callback classes.
     */
    public static final Logger.LogTag logger = new Logger.LogTag("PayNativeMain");

    /**
     * Source entries for refreshList, which reorders this list itself when sorting.
     */
    public List<PayNativeListData> payNativeList;
    /**
     * Rebuilt on each refresh that has source entries; if payNativeList is null or empty, it keeps
     * its previous contents.
     */
    public final List<PayNativeListData> visibleList = new ArrayList<>();
    /**
     * Taken from the activity in the constructor and kept after release().
     */
    public final Context appContext;
    public PayNativeView view;
    public ComponentActivity activity;
    public PayOrder order;

    /**
     * -1 means no enabled Google Pay entry (viewType 5, code "1009") has been seen. refreshList
     * only assigns these two fields when it meets that entry, so values from an earlier refresh
     * persist.
     */
    public int googlePayPriority = -1;
    public boolean googlePayEnabled = false;

    /**
     * Set from the enabled viewType 0 entry; HistoryLoadCallback uses the priority to place the
     * restored row.
     */
    public int historyPriority = -1;
    public boolean historyEnabled = false;

    /**
     * May call HistoryLoadCallback.onSuccess synchronously in the UPI restore path, which edits
     * the adapter and only tracks on the main thread.
     */
    public final void refreshList() {
        if (payNativeList != null && payNativeList.size() != 0) {
            visibleList.clear();
            // Not a copy: it is the same list reference, so the sort reorders payNativeList, and
            // visibleList follows that order.
            List<PayNativeListData> copy = payNativeList;
            Collections.sort(copy);

            for (PayNativeListData pNLData : copy) {
                // Disabled entries are dropped before any branch, so a disabled history or Google
                // Pay entry leaves its fields unchanged.
                if (!pNLData.isEnable()) {
                    continue;
                }
                if (pNLData.viewType == 0) {
                    historyPriority = pNLData.priority;
                    historyEnabled = pNLData.isEnable();
                } else if (pNLData.viewType == 3) {
                    // A UPI entry is shown only if its code is one of the package names PayHelper
                    // gives for the order's UPI pay type. Without an order, a null pay type is
                    // passed.
                    PaymentOption option = PaymentOption.UPI;
                    String payType = order != null ? order.getPayType(option, null) : null;
                    String[] packageNames = PayHelper.getPackageNames(appContext, payType);
                    boolean installed = false;
                    for (String packageName : packageNames) {
                        if (TextUtils.equals(packageName, pNLData.code)) {
                            installed = true;
                            break;
                        }
                    }
                    if (!installed) {
                        continue;
                    }
                    PackageManager pm = appContext.getPackageManager();
                    PackageInfo packageInfo;
                    try {
                        // The app's label and icon replace the entry's data and icon, so the row
                        // shows the installed app's own name and icon.
                        packageInfo = pm.getPackageInfo(pNLData.code, PackageManager.GET_GIDS);
                        if (packageInfo != null) {
                            String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                            Drawable appIcon = packageInfo.applicationInfo.loadIcon(pm);

                            // All three values must be present; otherwise the entry is silently
                            // left out.
                            if (!TextUtils.isEmpty(pNLData.code) && !TextUtils.isEmpty(appName) && appIcon != null) {
                                pNLData.data = appName;
                                pNLData.iconDrawable = appIcon;

                                visibleList.add(pNLData);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that matched but cannot be found is logged and its entry
                        // skipped.
                        e.printStackTrace();
                    }
                } else if (pNLData.viewType == 5 && "1009".equals(pNLData.code)) {
                    // Google Pay is not listed here; its readiness flow is started after the
                    // adapter is filled.
                    googlePayPriority = pNLData.priority;
                    googlePayEnabled = pNLData.isEnable();
                } else if (pNLData.viewType == 5 && "1006".equals(pNLData.code)) {
                    // This wallet code needs only an enabled pay type; no installed-app check is
                    // made.
                    if (order == null) {
                        continue;
                    }
                    PaymentOption option = PaymentOption.WALLETS;
                    String payType = order.getPayType(option, pNLData.code);
                    if (PayTypeFactory.isEnabled(payType, option, pNLData.code)) {
                        visibleList.add(pNLData);
                    }
                } else if (pNLData.viewType == 5) {
                    // Other wallets are hidden when an installed app's label matches the wallet
                    // name, ignoring case.
                    if (order == null) {
                        continue;
                    }
                    PaymentOption option = PaymentOption.WALLETS;
                    String payType = order.getPayType(option, pNLData.code);
                    if (!PayTypeFactory.isEnabled(payType, option, pNLData.code)) {
                        continue;
                    }
                    // Each package name is looked up separately, so one missing package does not
                    // stop the others from being checked.
                    String[] packageNames = PayHelper.getPackageNames(activity, payType);
                    PackageManager pm = PaySdk.application.getApplicationContext().getPackageManager();
                    PackageInfo packageInfo;
                    boolean installed = false;
                    for (String packageName : packageNames) {
                        try {
                            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
                            if (packageInfo != null) {
                                String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                                // "Airtel" is special-cased: an app labelled "Airtel" also matches
                                // an entry named "Airtel money". Example: data "Airtel money" and
                                // app label "Airtel" set installed to true, so the wallet is not
                                // added.
                                if (appName.equalsIgnoreCase(pNLData.data) ||
                                        (appName.equalsIgnoreCase("Airtel") && pNLData.data.equalsIgnoreCase("Airtel money"))) {
                                    installed = true;
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // 只有未找到同名应用的钱包才加入列表
                    if (!installed) {
                        visibleList.add(pNLData);
                    }
                } else if (pNLData.viewType == 7) {
                    if (order == null) {
                        continue;
                    }
                    PaymentOption option = PaymentOption.NET_BANKING;
                    // Net banking is shown whenever the order yields a non-empty extended pay type
                    // for the bank code.
                    String payType = order.getExtPayType(new PaymentOptionInfo(option, pNLData.code));
                    if (!TextUtils.isEmpty(payType)) {
                        visibleList.add(pNLData);
                    }
                } else if (pNLData.viewType == 1 ||
                        pNLData.viewType == 9 ||
                        pNLData.viewType == 4 ||
                        pNLData.viewType == 6 ||
                        pNLData.viewType == 8) {
                    visibleList.add(pNLData);
                } else if (pNLData.viewType == 10) {
                    // SimplePay follows the same rule as wallet "1006": an order must exist and
                    // the pay type must be enabled.
                    if (order == null) {
                        continue;
                    }
                    PaymentOption option = PaymentOption.SimplePay;
                    String payType = order.getPayType(option, pNLData.code);
                    if (PayTypeFactory.isEnabled(payType, option, pNLData.code)) {
                        visibleList.add(pNLData);
                    }
                }
            }
        }

        // Publishing, the Google Pay flow and history restore all need a view, so none of them run
        // after release().
        if (view != null) {
            List<PayNativeListData> finalVisibleList = new ArrayList<>();
            for (PayNativeListData data : visibleList) {
                // The adapter gets the objects returned by PayNativeListData.copy, not the
                // visibleList entries.
                if (!data.isEnable()) {
                    continue;
                }
                PayNativeListData visibleData = PayNativeListData.copy(data);
                finalVisibleList.add(visibleData);
            }
            PayNativeListAdapter adapter = ((PayNativeLayout) view).adapter;
            if (adapter != null) {
                // Replacing everything also removes any history rows inserted by an earlier
                // refresh; they are added again below if the restore succeeds.
                adapter.items.clear();
                adapter.items.addAll(finalVisibleList);
                adapter.notifyDataSetChanged();
            }

            // Started only when an enabled Google Pay entry has been recorded and an order exists.
            // The passed callback only logs a warning.
            if (appContext != null && googlePayPriority != -1 && order != null && googlePayEnabled) {
                PaymentOption option = PaymentOption.WALLETS;
                PayHelper.startPaymentFlow(appContext, order.getPayType(option, "1009"),
                        option, "1009", new GooglePayNotReadyCallback());
            }

            if (historyEnabled && order != null) {
                // 根据上次保存的支付方式加载历史支付项
                HistoryLoadCallback callback = new HistoryLoadCallback(this);
                Context context = PaySdk.application;
                // The saved option falls back to PaymentOption.NULL's name when nothing is stored.
                // That ends in onFail, since it is neither UPI, wallets nor net banking.
                PaymentOption option = PaymentOption.get(PrefsUtil.getString(context, "historyPaymentOption",
                        PaymentOption.NULL.getName()));
                String historyPayType = context.getSharedPreferences("pay_config", Context.MODE_PRIVATE)
                        .getString("historyPayType", null);
                if (!PaymentOption.isWallets(option) && !PaymentOption.isNetBanking(option)) {
                    if (option == PaymentOption.UPI) {
                        String historyClient = context.getSharedPreferences("pay_config", Context.MODE_PRIVATE)
                                .getString("historyClient", null);
                        String payType = order.getPayType(PaymentOption.UPI, null);
                        // A UPI restore needs a saved client package, and the order's current UPI
                        // pay type must equal the saved pay type.
                        if (TextUtils.isEmpty(historyClient) || TextUtils.isEmpty(payType)
                                || !TextUtils.equals(payType, historyPayType)) {
                            callback.onFail();
                        } else {
                            boolean found = false;
                            try {
                                // The saved client must still be one of the pay type's package
                                // names; the first match with app data calls onSuccess and stops.
                                for (String packageName : PayHelper.getPackageNames(context, historyPayType)) {
                                    if (TextUtils.equals(packageName, historyClient)) {
                                        PayNativeListData data = PayHistoryUtil.getInstalledAppData(context, packageName);
                                        if (data != null) {
                                            callback.onSuccess(data);
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // onFail is reached when no name matched, the app data was null, or
                            // the lookup threw.
                            if (!found) {
                                callback.onFail();
                            }
                        }
                    } else {
                        callback.onFail();
                    }
                } else {
                    String historyName = context.getSharedPreferences("pay_config", Context.MODE_PRIVATE)
                            .getString("historyName", null);
                    String historyCode = context.getSharedPreferences("pay_config", Context.MODE_PRIVATE)
                            .getString("historyCode", null);
                    String historyIcon = context.getSharedPreferences("pay_config", Context.MODE_PRIVATE)
                            .getString("historyIcon", null);
                    String payType = order.getPayType(option, historyCode);
                    // Wallet and net banking restores need a saved name and icon. The order's pay
                    // type for the saved code must also equal the saved pay type.
                    if (!TextUtils.isEmpty(historyName) && !TextUtils.isEmpty(historyIcon)
                            && !TextUtils.isEmpty(payType) && TextUtils.equals(historyPayType, payType)) {
                        // The rebuilt row uses viewType 7 for net banking and 5 for wallets,
                        // matching the mapping HistoryLoadCallback uses for tracking.
                        PayNativeListData data = new PayNativeListData.Builder(option
                                == PaymentOption.NET_BANKING ? 7 : 5, historyName).code(historyCode).enable(1)
                                .icon(historyIcon).build();
                        if (PaymentOption.isWallets(option)) {
                            if (data == null) {
                                callback.onFail();
                            } else {
                                Logger.debug(PayHistoryUtil.logTag, "checkWallets code:" + data.code);
                                // A saved Google Pay wallet is checked through the payment flow
                                // wrapped in CancelableFlow, but only while Google Pay is enabled.
                                // Any other wallet is checked through a wallets list request that
                                // receives the callback.
                                if ("1009".equals(data.code) && googlePayEnabled) {
                                    PayHelper.startPaymentFlow(context.getApplicationContext(), historyPayType,
                                            PaymentOption.WALLETS, "1009", new CancelableFlow(context, callback));
                                } else {
                                    WalletsListRequest.buildWalletsList(context.getApplicationContext(), order,
                                            PayServiceNative.INSTANCE.debugMode,
                                            new WalletsCheckCallback(data, historyPayType, callback, context)).send();
                                }
                            }
                        } else if (PaymentOption.isNetBanking(option)) {
                            if (data != null && !TextUtils.isEmpty(historyPayType)) {
                                String bankCode = null;
                                // Net banking needs a bank code from the saved pay type's
                                // BankInfo; a missing BankInfo or empty code ends in onFail.
                                BankInfo bankInfo = PayTypeFactory.getBankInfo(historyPayType);
                                if (bankInfo != null) {
                                    bankCode = bankInfo.getBankCode();
                                }
                                if (TextUtils.isEmpty(bankCode)) {
                                    callback.onFail();
                                } else {
                                    Logger.debug(PayHistoryUtil.logTag, "checkNetBanking code:" + data.code);
                                    NetBankingListRequest.buildNetBankingList(context.getApplicationContext(), order, bankCode,
                                            PayServiceNative.INSTANCE.debugMode,
                                            new NetBankingCheckCallback(historyPayType, data, callback, context)).send();
                                }
                            } else {
                                callback.onFail();
                            }
                        } else {
                            callback.onFail();
                        }
                    } else {
                        // Any mismatch with the saved values ends in onFail, which only logs, so
                        // no history row appears.
                        callback.onFail();
                    }
                }
            }
        }

        // This runs as soon as the synchronous part is done, so the activity may be told the list
        // is ready while a wallet or net banking check is still pending.
        if (view != null) {
            if (((PayNativeLayout) view).container != null) {
                ((PayNativeLayout) view).container.setVisibility(View.VISIBLE);
            }
            if (((PayNativeLayout) view).activity != null) {
                ((PayNativeLayout) view).activity.onListReady();
            }
        }
    }


    @Override
    public void release() {
        // The order and appContext are kept; only the UI references are cleared, so later
        // refreshes and history callbacks skip UI work.
        activity = null;
        view = null;
    }

    public PayNativeListPresenter(ComponentActivity activity, PayNativeView view) {
        this.activity = activity;
        this.view = view;
        // The activity must not be null, since its application context is read here.
        appContext = activity.getApplicationContext();
    }

}
