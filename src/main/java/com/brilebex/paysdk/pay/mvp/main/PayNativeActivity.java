/*
 * Runs the native payment screen for one order. onCreate reads a PayOrder from the launching
 * Intent, registers a PayService for its order id with the PayServiceNative singleton and shows
 * the pay page fragment. PayService reports back through the PayCallback methods. Each of these
 * swaps in the status fragment with a matching state and then passes the outcome on through a
 * notify method. Results from channel activities reach the registered service by order id, and
 * onDestroy releases that service, drops its pending entry and empties the shared PaymentListCache
 * lists.
 */
package com.brilebex.paysdk.pay.mvp.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;


import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.PayError;
import com.brilebex.paysdk.pay.model.PayOrder;

import app.PayCallback;
import app.PayServiceNative;
import base.BaseActivity;
import tracking.EventTracker;
import log.Logger;
import callback.PayNativeLayout;
import pay.PayService;
import app.pay.ui.status.PaymentStatusFragment;
import pay.report.PaymentListCache;

public class PayNativeActivity extends BaseActivity implements PayCallback {
    /**
     * Fallback for the "requestCode" extra when the launching Intent has none; the value is stored
     * with the pending order.
     */
    public final static int DEFAULT_CODE = -1;
    public PayNativeLayout pageFragment;
    public PaymentStatusFragment statusFragment;

    public final Logger.LogTag logTag = new Logger.LogTag("PayNativeActivity");
    public PayOrder payOrder;
    public String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.j8;
    }

    /**
     * One status fragment is kept per activity and created lazily with the current order id. A
     * later call sets the new state, rebinds the existing view and puts the same fragment back in
     * the container rather than building another.
     */
    public final void showPayStatus(PaymentStatusFragment.PaymentState state) {
        hideLoading();
        if (this.statusFragment == null) {
            PaymentStatusFragment fragment = new PaymentStatusFragment();
            fragment.orderId = this.orderId;
            this.statusFragment = fragment;
        }
        // The option lookup result is dereferenced directly, so this relies on the order id still
        // being registered with PayServiceNative.
        String titleString = getString(R.string.sc, PayServiceNative.INSTANCE.getPaymentOption(this.orderId).getName());
        TextView titleText = this.titleView;
        if (titleText != null)
            titleText.setText(titleString);
        statusFragment.status = state;
        statusFragment.bindStatusView(statusFragment.getView());
        replaceFragment(this.statusFragment, R.id.yo);

    }

    /** The pay page has filled its list of options: the loading it showed ends. */
    public void onListReady() {
        hideLoading();
    }

    public String getOrderId() {
        return this.orderId;
    }

    @Override
    public void onCancel(String orderId) {
        Logger.info(logTag, "PayStatus onBackPressedCancel: " + orderId + ", " + this);
        // A cancel is shown as the PENDING status, and only after that is it passed on through
        // notifyCancel.
        showPayStatus(PaymentStatusFragment.PaymentState.PENDING);

        notifyCancel(orderId);

    }

    @Override
    public void onFailure(String orderId, PayError errorMsg) {
        Logger.error(logTag, "PayStatus onPayError: " + orderId + ", " + errorMsg.getMsg() + ", " + this);
        showPayStatus(PaymentStatusFragment.PaymentState.FAILED_ERROR1);

        notifyError(orderId, errorMsg);
        // Error code 8 also shows the error text through showErrorMessage; other codes only show
        // the FAILED_ERROR1 status.
        if(errorMsg.getCode() == 8){
			showErrorMessage(errorMsg.getMsg());
        }
        // In debug mode the current call stack is logged, showing which path reported the failure.
        if(PayServiceNative.INSTANCE.debugMode) {
            Logger.error(logTag, Log.getStackTraceString(new Throwable()));
        }

    }

    @Override
    public void onSuccess(String orderId) {
        Logger.info(logTag, "PayStatus onPaySuccess: " + orderId + ", " + this);
        showPayStatus(PaymentStatusFragment.PaymentState.SUCCESSFUL);

        notifySuccess(orderId);

    }

    @Override
    public void onProcessing(String orderId, String status) {
        Logger.info(logTag, "PayStatus onTranPending: " + orderId + ", " + status + ", " + this);
        // A processing report is shown as FAILED_ERROR2, and the raw status string goes on
        // unchanged to notifyPending.
        showPayStatus(PaymentStatusFragment.PaymentState.FAILED_ERROR2);

        notifyPending(orderId, status);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loading ends for every returned result, whatever its request code.
        hideLoading();
        // request codes of the payment channels started for a result
        if (requestCode == 10001
                || requestCode == 10002
                || requestCode == 10003
                || requestCode == 10004
                || requestCode == 10005) {
            // The result goes to the service registered under this order id; if none is
            // registered, the result is dropped.
            PayService service = PayServiceNative.getPendingCallback(this.orderId);
            if (service!= null) {
                service.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen = true;

        Intent intent = getIntent();
        if (intent != null) {
            this.payOrder = intent.getParcelableExtra("payOrder");
            // finish() does not leave onCreate, so the code below still runs; a non-null order
            // with an empty id still gets its pay page fragment attached.
            if (payOrder == null || TextUtils.isEmpty(payOrder.getmOrderId())) {
                Logger.error(logTag, "PayOrder and orderId can not null!");
                finish();
            } else {
                this.orderId = payOrder.getmOrderId();
                int pt = intent.getIntExtra("requestCode", DEFAULT_CODE);
                // This activity is passed for both arguments, since it is both the screen and the
                // PayCallback that receives the results.
                PayService service = new PayService(this, this);
                service.setOrder(payOrder);
                // Registering makes the service findable by order id from onActivityResult,
                // onResume and onDestroy.
                PayServiceNative.INSTANCE.addPendingOrder(orderId, service, payOrder, pt);
            }
        }
        setToolbarTitle(R.string.sw);
        if (payOrder != null) {
            if (pageFragment == null) {
                pageFragment = new PayNativeLayout();
                pageFragment.mOrderId = payOrder.getmOrderId();
            }
            replaceFragment(pageFragment, R.id.yo);
        }
        //埋点
        if (payOrder != null) {
            // The launch event is tracked only on the main thread; off it, the event is skipped
            // and an error is logged.
            if (!PayService.isMainThread()) {
                Logger.error(logTag, "Err -> Method must be called in UI thread.");
            } else {
                EventTracker.getInstance()
                        .trackEvent(this, "pay_native_launch", payOrder.getUid(), "game_pay_mid", payOrder.getMid(), "m_order_id",
                        payOrder.getmOrderId(), "uid", payOrder.getUid(), "pay_channel", "cashfree", "pay_sdk_anm", "pay_sdk");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(this.orderId)) {
            // Cleanup runs only when a service is still registered; the pending entry is removed
            // while holding the singleton's monitor.
            PayService service = PayServiceNative.getPendingCallback(this.orderId);
            if (service != null) {
                service.release();
                PayServiceNative payServiceNative = PayServiceNative.INSTANCE;
                synchronized (payServiceNative) {
                    payServiceNative.pendingOrders.remove(orderId);
                }
            }
        }
        // All four shared lists are cleared under the PaymentListCache class lock, so a later
        // NetBankingActivity finds no cached banks and requests them again.
        synchronized (PaymentListCache.class) {
            PaymentListCache.wallets.clear();
            PaymentListCache.popularNetBankings.clear();
            PaymentListCache.allNetBankings.clear();
            PaymentListCache.cards.clear();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only orderId is restored here; payOrder is set from the Intent in onCreate alone.
        orderId = savedInstanceState.getString("orderId");
    }

    @Override
    public void onResume() {
        super.onResume();
        PayService service = PayServiceNative.getPendingCallback(this.orderId);
        // A service that already holds pay params means a payment was started, so loading shows
        // until onActivityResult or a status callback hides it.
        if (service != null && service.getPayParams() != null) {
            showLoading();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
    }

    @Override
    public void finish() {
        super.finish();
        // The back event is tracked only while the pay page fragment is visible, so leaving from
        // the status page, which replaces it, is not reported.
        if(pageFragment!= null && pageFragment.isVisible()) {
            PayOrder order = this.payOrder;
            if (order != null) {
                if (!PayService.isMainThread()) {
                    Logger.error(logTag, "Err -> Method must be called in UI thread.");
                } else {
                    EventTracker.getInstance()
                            .trackEvent(this, "pay_native_back", order.getUid(), "game_pay_mid", order.getMid(), "m_order_id",
                            order.getmOrderId(), "uid", order.getUid(), "pay_channel", "cashfree", "pay_sdk_anm", "pay_sdk");
                }
            }
        }
        if(PayServiceNative.INSTANCE.debugMode) {
            Logger.info(logTag, "finish activity:" + Log.getStackTraceString(new Throwable()));
        }
    }
    
}
