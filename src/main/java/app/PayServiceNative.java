/*
 * Starts payment flows and tracks the orders that are waiting for a screen result.
 * startPayTransaction checks SDK state and the order fields and reports tracking events. It then
 * either opens the simple pay screen at once or sends a pay-config request whose callback receives
 * this instance; launchPayUi opens whichever screen a config response names. Pending orders live
 * in one map, keyed by order id and reached through the INSTANCE singleton, and most map accesses
 * lock on that instance. handleActivityResult matches a returned result against the stored request
 * code and order id, drops the entry, and routes the outcome to a PayCallback. Error toasts appear
 * only in debug mode.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.brilebex.paysdk.pay.model.PayError;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;
import com.brilebex.paysdk.pay.mvp.main.PayNativeActivity;
import com.brilebex.paysdk.pay.mvp.simple.SimplePayActivity;
import com.brilebex.paysdk.pay.mvp.web.WebPayActivity;
import com.brilebex.paysdk.pay.network.response.PayConfigResponse;

import tracking.EventTracker;

import paytype.PayTypeFactory;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import channel.BankInfo;
import channel.PayChannelEntry;

import pay.request.PayConfigRequest;

import prefs.PrefsStore;

import app.overlay.LoadingDialog;

import pay.PayConfigCallback;
import pay.PayConfigResponseCallback;
import pay.PayGlobals;
import pay.PayService;

import pay.report.PayHistoryUtil;

import log.Logger;
import util.PrefsUtil;

public class PayServiceNative {
    public static final Logger.LogTag LOG = new Logger.LogTag("PayServiceNative");
    /**
     * Shared instance. The static helpers getPendingCallback and handleActivityResult go through
     * it, so the pending-order map is process-wide.
     */
    public static final PayServiceNative INSTANCE = new PayServiceNative();
    /**
     * When false, showErrorToast only logs. The flag is also passed as the debug argument of the
     * pay-config request.
     */
    public boolean debugMode;
    /**
     * Access to the map is guarded by synchronizing on this instance, but the fields of an entry
     * are read and written after that lock is released.
     */
    public final HashMap<String, PendingOrder> pendingOrders = new HashMap<>();

    /**
     * Per-order record. Until addPendingOrder fills it with a non-null order, callback and order
     * stay null, payOption stays NULL and requestCode stays -1, a value handleActivityResult never
     * matches.
     */
    public static class PendingOrder {
        public String amount;
        public PayService callback;
        public PayOrder order;
        public PaymentOption payOption = PaymentOption.NULL;
        public int requestCode = -1;
    }

    /**
     * Concatenates mid, uid and suffix with no separator. For example, mid "m1", uid "u2" and
     * suffix "_a" give "m1u2_a".
     */
    public final String buildOrderKey(PayOrder payOrder, String suffix) {
        return payOrder.getMid() + payOrder.getUid() + suffix;
    }

    /**
     * Static lookup through INSTANCE. It returns null both for an unknown order and for an entry
     * whose callback was never set.
     */
    public static PayService getPendingCallback(String orderId) {
        PendingOrder pendingOrder;
        PayServiceNative payServiceNative = INSTANCE;
        synchronized (payServiceNative) {
            pendingOrder = payServiceNative.pendingOrders.get(orderId);
        }
        if (pendingOrder != null) {
            return pendingOrder.callback;
        }
        return null;
    }

    /**
     * Always logs the message. A toast appears only when the SDK holds an application and
     * debugMode is on.
     */
    public final void showErrorToast(String message) {
        Logger.warn(LOG, "showErrorToast :" + message);
        Application application = PaySdk.application;
        if (application != null && this.debugMode) {
            Toast.makeText(application, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the amount copied from the order when it was registered, or null for an unknown
     * order id.
     */
    public String getOrderAmount(String orderId) {
        PendingOrder pendingOrder;
        synchronized (this) {
            pendingOrder = this.pendingOrders.get(orderId);
        }
        if (pendingOrder != null) {
            return pendingOrder.amount;
        }
        return null;
    }

    /** The header of a pay-option screen: the pending order's amount and unit; empty for an unknown order. */
    public String getHeaderText(String orderId) {
        PayOrder order = getPayOrder(orderId);
        if (order == null) {
            return "";
        }
        // Example: unit "USD" and amount "5" give "USD 5", while an empty unit gives just "5".
        return TextUtils.isEmpty(order.getUnit()) ? order.getPayAmount() : order.getUnit() + " " + order.getPayAmount();
    }

    public PayOrder getPayOrder(String orderId) {
        PendingOrder pendingOrder;
        synchronized (this) {
            pendingOrder = this.pendingOrders.get(orderId);
        }
        if (pendingOrder != null) {
            return pendingOrder.order;
        }
        return null;
    }

    /**
     * An unknown order reports PaymentOption.NULL, the same value a registered order holds until
     * setPaymentOption runs.
     */
    public PaymentOption getPaymentOption(String orderId) {
        PendingOrder pendingOrder;
        synchronized (this) {
            pendingOrder = this.pendingOrders.get(orderId);
        }
        return pendingOrder != null ? pendingOrder.payOption : PaymentOption.NULL;
    }

    /**
     * str is the order id, i the request code and i2 the result code of the returned screen. The
     * pending entry is dropped as soon as it has a callback, before the result is checked. A
     * mismatched result therefore still ends tracking of that order.
     */
    public static void handleActivityResult(String str, int i, int i2, Intent intent, PayCallback payCallback) {
        Logger.info(LOG, "onActivityResult orderId:" + str + ", requestCode:" + i + ", resultCode:" + i2);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        PendingOrder pendingOrder = INSTANCE.pendingOrders.get(str);
        if (pendingOrder == null) {
            return;
        }
        PayService pendingCallback = getPendingCallback(str);
        if (pendingCallback != null) {
            // The callback is released before the entry is removed. An entry without a callback
            // stays in the map.
            pendingCallback.release();
            synchronized (INSTANCE) {
                INSTANCE.pendingOrders.remove(str);
            }
        }
        int i3 = pendingOrder.requestCode;
        // Dispatch needs a request code other than -1 that equals the stored one, a non-null
        // intent, and an orderId extra equal to str. If any check fails, the method returns
        // without calling payCallback.
        if (i != -1 && i3 == i && intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String string = extras.getString("orderId");
            if (TextUtils.isEmpty(string) || !string.equals(str)) {
                return;
            }
            // Result codes map to callbacks: 10001 to onFailure with the errCode and errMsg
            // extras, 10002 to onSuccess, 10004 to onProcessing with errMsg, 10005 to onCancel,
            // and any other code to onSuccess.
            if (i2 == 10001) {
                String string2 = extras.getString("errMsg");
                int i4 = extras.getInt("errCode");
                payCallback.onFailure(string, new PayError(i4, string2));
                Logger.warn(LOG, "PayError:" + string2);
            } else if (i2 == 10002) {
                payCallback.onSuccess(string);
            } else if (i2 == 10004) {
                payCallback.onProcessing(string, extras.getString("errMsg"));
            } else if (i2 == 10005) {
                payCallback.onCancel(string);
            } else {
                payCallback.onSuccess(string);
            }
        }
    }

    /**
     * Applies the server default pay type and group to the order, then opens the screen named by
     * uiType, with requestCode as the request code.
     */
    public final void launchPayUi(PayConfigResponse payConfigResponse, Activity activity, PayOrder payOrder, int requestCode) {
        // Both values are written into payOrder before validation, so the order keeps them even
        // when no screen opens.
        payOrder.setPayType(payConfigResponse.getDefaultSdkPayType());
        payOrder.setPMidGroup(payConfigResponse.getDefaultPMidGroup());
        BankInfo payType = PayTypeFactory.getPayType(payConfigResponse.getDefaultSdkPayType());
        String uiType = payConfigResponse.getUiType();
        // An unknown default pay type or a blank UI type ends the launch here with only an error
        // toast, and nothing in this method calls a result callback.
        if (payType == null || uiType == null || TextUtils.isEmpty(uiType)) {
            showErrorToast("iPayType is null or UI Type is null");
            return;
        }
        // c starts at 65535, the no-match value. Each hash branch is confirmed with equals, giving
        // 0 for "native", 1 for "simple" and 2 for "web". Another string with the same hash fails
        // equals and stays unmatched.
        char c = 65535;
        int hashCode = uiType.hashCode();
        if (hashCode != -1052618729) {
            if (hashCode != -902286926) {
                if (hashCode == 117588 && uiType.equals("web")) {
                    c = 2;
                }
            } else if (uiType.equals("simple")) {
                c = 1;
            }
        } else if (uiType.equals("native")) {
            c = 0;
        }
        if (c == 0) {
            Intent intent = new Intent(activity, PayNativeActivity.class);
            intent.putExtra("payOrder", payOrder);
            intent.putExtra("requestCode", requestCode);
            activity.startActivityForResult(intent, requestCode);
        } else if (c != 1) {
            if (c != 2) {
                showErrorToast("UI type " + uiType + " is not support");
                return;
            }
            Intent intent = new Intent(activity, WebPayActivity.class);
            intent.putExtra("payOrder", payOrder);
            intent.putExtra("requestCode", requestCode);
            activity.startActivityForResult(intent, requestCode);
        } else {
            Intent intent = new Intent(activity, SimplePayActivity.class);
            intent.putExtra("payOrder", payOrder);
            intent.putExtra("requestCode", requestCode);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Must run on the main thread. Returns silently if mid, uid or activity is
     * missing.
     */
    public void reportPayButtonClick(Activity activity, String mid, String uid) {
        Logger.info(LOG, "payBtnClickReport");
        if (!PayService.isMainThread()) {
            Logger.error(PayService.log, "Err -> Method must be called in UI thread.");
            return;
        }
        if (TextUtils.isEmpty(mid) || TextUtils.isEmpty(uid) || activity == null) {
            return;
        }
        EventTracker.getInstance().trackEvent(activity, "pay_game_btn_click", uid, "game_pay_mid", mid, "uid", uid, "pay_sdk_anm", "pay_sdk");
    }

    /**
     * Does nothing for an unknown order id. Unlike addPendingOrder, it never creates an entry.
     */
    public void setPaymentOption(String orderId, PaymentOption paymentOption) {
        PendingOrder pendingOrder;
        synchronized (this) {
            pendingOrder = this.pendingOrders.get(orderId);
        }
        if (pendingOrder != null) {
            pendingOrder.payOption = paymentOption;
        }
    }

    /**
     * The entry is created under the lock even when payOrder is null, which leaves an empty record
     * that a later call can fill.
     */
    public void addPendingOrder(String orderId, PayService payService, PayOrder payOrder, int requestCode) {
        PendingOrder pendingOrder;
        synchronized (this) {
            pendingOrder = this.pendingOrders.get(orderId);
            if (pendingOrder == null) {
                pendingOrder = new PendingOrder();
                this.pendingOrders.put(orderId, pendingOrder);
            }
        }
        // An order that already has a callback keeps its first registration
        if (payOrder != null && pendingOrder.callback == null) {
            pendingOrder.requestCode = requestCode;
            pendingOrder.callback = payService;
            pendingOrder.order = payOrder;
            pendingOrder.amount = payOrder.getPayAmount();
        }
    }

    /**
     * Steps in order: SDK init check, a one-time reset of stored data, field validation, an
     * environment event, a channel availability check, then either a direct simple screen or a
     * pay-config request.
     */
    public void startPayTransaction(Activity activity, PayOrder payOrder, int requestCode) {
        String str;
        Logger.LogTag logTag = LOG;
        Logger.info(logTag, new StringBuilder("startPayTransaction isDebug：").append(this.debugMode).toString());
        Application application2 = PaySdk.application;
        int invalid = 1;
        // Not initialized means no application or no registered adapters. Unlike showErrorToast,
        // this toast is shown whatever the value of debugMode.
        if (application2 == null || PaySdk.getAdapters().size() < 1) {
            Logger.warn(logTag, "showErrorToast : The sdk is not initialized");
            Toast.makeText(activity, "The sdk is not initialized.", Toast.LENGTH_LONG).show();
            return;
        }
        Logger.info(logTag, new StringBuilder("payOrder:").append(payOrder.printString()).toString());
        // Worked trace: on the first run the token and the stored "version_code" are both empty,
        // so the token stays empty, stored data is wiped and "35" is saved. The next call finds
        // "35", copies it into the token and skips the wipe.
        String token = PayGlobals.token;
        if (token == null || token.length() == 0) {
            String versionCode = PrefsUtil.getString(PaySdk.application, "version_code", null);
            PayGlobals.token = versionCode;
            if (versionCode == null || versionCode.length() == 0) {
                // No stored version code: clear the stored data, then save the current version
                PayHistoryUtil.clearHistory(PaySdk.application);
                PrefsStore.DiskCache diskCache = PrefsStore.getInstance(PaySdk.application).cache;
                diskCache.entries.clear();
                diskCache.size.set(0L);
                File[] files = diskCache.directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                PrefsUtil.put(PaySdk.application, "version_code", "35");
            }
        }
        // Checks stop at the first empty field. invalid stays 1, so the method returns after a single
        // toast.
        if (TextUtils.isEmpty(payOrder.getMid())) {
            showErrorToast("The mid can not be empty.");
        } else if (TextUtils.isEmpty(payOrder.getmOrderId())) {
            showErrorToast("The m_order_id can not be empty.");
        } else if (TextUtils.isEmpty(payOrder.getUid())) {
            showErrorToast("The uid can not be empty.");
        } else if (TextUtils.isEmpty(payOrder.getPayAmount())) {
            showErrorToast("The amount can not be empty.");
        } else {
            invalid = 0;
        }
        if (invalid != 0) {
            return;
        }
        // The stored session value defaults to 0 and is sent after integer division by 1000, so
        // 90500 becomes "90".
        long sessionTime = PaySdk.application.getSharedPreferences("app_sp_file", Context.MODE_PRIVATE).getLong("app_session_time", 0L);
        long firstInstallTime;
        // A failed package lookup reports -1 as the install or update time instead of stopping the
        // payment.
        try {
            firstInstallTime = PaySdk.application.getApplicationContext().getPackageManager().getPackageInfo(PaySdk.application.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
            firstInstallTime = -1L;
        }
        String firstInstallText = String.valueOf(firstInstallTime);
        long lastUpdateTime;
        try {
            lastUpdateTime = PaySdk.application.getPackageManager().getPackageInfo(PaySdk.application.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e2) {
            e2.printStackTrace();
            lastUpdateTime = -1L;
        }
        String lastUpdateText = String.valueOf(lastUpdateTime);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("upi://pay"));
        List<ResolveInfo> queryIntentActivities = PaySdk.application.getPackageManager().queryIntentActivities(intent, 0);
        ArrayList arrayList = new ArrayList();
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            arrayList.add(resolveInfo.activityInfo.packageName);
        }
        List<PackageInfo> installedPackages = PaySdk.application.getPackageManager().getInstalledPackages(0);
        int index = 0;
        int paytmFound;
        // The scan stops at the first match. paytmFound reflects installation alone, separate from whether
        // the package handles the URI.
        while (true) {
            if (index >= installedPackages.size()) {
                paytmFound = 0;
                break;
            } else if ("net.one97.paytm".equals(installedPackages.get(index).packageName)) {
                paytmFound = 1;
                break;
            } else {
                index++;
            }
        }
        String ptmInstalled = paytmFound != 0 ? "1" : "0";
        String ptmUpiInstalled = arrayList.contains("net.one97.paytm") ? "1" : "0";
        String gpayInstalled = arrayList.contains("com.google.android.apps.nbu.paisa.user") ? "1" : "0";
        String phonePeInstalled = arrayList.contains("com.phonepe.app") ? "1" : "0";
        String airtelInstalled = arrayList.contains("com.myairtelapp") ? "1" : "0";
        String freechargeInstalled = arrayList.contains("com.freecharge.android") ? "1" : "0";
        EventTracker.getInstance().trackEvent(activity, "pay_active", payOrder.getUid(), "game_pay_mid", payOrder.getMid(), "m_order_id", payOrder.getmOrderId(), "uid", payOrder.getUid(), "amount", payOrder.getPayAmount(), "unit", payOrder.getUnit(), "phone", payOrder.getPhoneNumber(), "callback_url", payOrder.getCallbackUrl(), "channel_id", payOrder.getChannelId(), "order_name", payOrder.getOrderName(), "checksum", payOrder.getChecksum(), "ptm_installed", ptmInstalled, "ptm_upi_installed", ptmUpiInstalled, "gpay_installed", gpayInstalled, "phpe_installed", phonePeInstalled, "airtel_installed", airtelInstalled, "freecharge_installed", freechargeInstalled, "session", String.valueOf(sessionTime / 1000), "first_install_time", firstInstallText, "last_update_time", lastUpdateText, "pay_sdk_anm", "pay_sdk");
        check:
        {
            // str ends as null only when the SDK has an application and every pay type of every
            // adapter is available. The first unavailable one sets the message and leaves the
            // block.
            if (PaySdk.application != null) {
                for (PayChannelEntry payChannelEntry : PaySdk.getAdapters()) {
                    Iterator<Map.Entry<String, BankInfo>> it = payChannelEntry.payTypes.entrySet().iterator();
                    while (it.hasNext()) {
                        if (!it.next().getValue().isAvailable()) {
                            str = "not support in, please contact us";
                            break check;
                        }
                    }
                }
                // Touch both pay screens so that a missing one fails here
                str = "not support SimplePay, please contact us";
                int i5 = SimplePayActivity.DEFAULT_CODE;
                str = "not support PayNative, please contact us";
                int i6 = PayNativeActivity.DEFAULT_CODE;
                str = null;
            } else {
                str = "Please init first";
            }
        }
        // A message here only goes to showErrorToast, and the method then goes on to the pay-type
        // and config steps.
        if (!TextUtils.isEmpty(str)) {
            showErrorToast(str);
        }
        SoftReference softReference = new SoftReference(activity);
        // payConfigCallback is built here but used only on the config-request path at the end.
        PayConfigCallback payConfigCallback = new PayConfigCallback(this, softReference, activity, payOrder, requestCode);
        EventTracker.getInstance().trackEvent(activity, "get_pay_config", payOrder.getUid(), "game_pay_mid", payOrder.getMid(), "m_order_id", payOrder.getmOrderId(), "uid", payOrder.getUid(), "amount", payOrder.getPayAmount(), "unit", payOrder.getUnit(), "phone", payOrder.getPhoneNumber(), "callback_url", payOrder.getCallbackUrl(), "channel_id", payOrder.getChannelId(), "order_name", payOrder.getOrderName(), "checksum", payOrder.getChecksum(), "pay_sdk_anm", "pay_sdk");
        boolean isDebug = this.debugMode;
        String mid = payOrder.getMid();
        String country = payOrder.getCountry();
        String selectPayType = payOrder.getSelectPayType();
        // An empty country is replaced with "in" on the caller's PayOrder itself.
        if (TextUtils.isEmpty(country)) {
            payOrder.setCountry("in");
        }
        if (TextUtils.isEmpty(mid)) {
            showErrorToast("PayOptionLogic: mid null");
            return;
        }
        if (!TextUtils.isEmpty(selectPayType)) {
            payOrder.putExtInfo("order_pay_type", selectPayType);
        }
        // When this lookup returns null, the direct path is skipped and the flow ends with the
        // pay-config request.
        BankInfo payType = PayTypeFactory.getPayType(selectPayType);
        // A pay type that supports direct pay skips the config request and opens the simple screen
        // at once.
        if (payType != null ? payType.supportsDirectPay() : false) {
            Activity currentActivity = (Activity) softReference.get();
            if (currentActivity == null) {
                showErrorToast("act is null");
                return;
            }
            EventTracker.getInstance().trackEvent(activity, "get_pay_config_by_outside", payOrder.getUid(), "game_pay_mid", payOrder.getMid(), "m_order_id", payOrder.getmOrderId(), "uid", payOrder.getUid(), "amount", payOrder.getPayAmount(), "unit", payOrder.getUnit(), "phone", payOrder.getPhoneNumber(), "callback_url", payOrder.getCallbackUrl(), "channel_id", payOrder.getChannelId(), "order_name", payOrder.getOrderName(), "checksum", payOrder.getChecksum(), "result", selectPayType, "pay_sdk_anm", "pay_sdk");
            payOrder.setPayType(selectPayType);
            if (PayTypeFactory.getPayType(selectPayType) != null) {
                Intent payIntent = new Intent(currentActivity, SimplePayActivity.class);
                payIntent.putExtra("payOrder", payOrder);
                payIntent.putExtra("requestCode", requestCode);
                currentActivity.startActivityForResult(payIntent, requestCode);
                return;
            }
            showErrorToast("iPayType is null");
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        // The dialog is shown only when it is not already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The response is handled with the config callback, the dialog and the activity passed here.
        PayConfigRequest.buildPayConfig(activity, payOrder, isDebug, new PayConfigResponseCallback(payConfigCallback, loadingDialog, activity)).send();
    }
}
