package com.brilebex.paysdk.pay.mvp.web;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;


import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.PayError;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;

import app.PayCallback;
import app.PayServiceNative;

import base.BaseActivity;

import paytask.PayTask;

import pay.PayService;

import log.Logger;

/**
 * Translucent host that starts a web-pay task for one order, relays each outcome through the
 * notify methods and finishes itself on every outcome except error code 8.
 */
public class WebPayActivity extends BaseActivity implements PayCallback {

    public static final int DEFAULT_CODE = 0;

    public static final Logger.LogTag log = new Logger.LogTag("WebPayActivity");

    public final Logger.LogTag logger = log;

    public PayOrder payOrder;
    public String orderId;

    public boolean isStartPaying;

    public int requestCode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String payType = null;
        // Only request code 10005 with non-null data is forwarded. Anything else fails with code
        // 7, and the message carries the order's pay type, which is null when there is no order.
        if (requestCode != 10005 || data == null) {
            if (payOrder != null) {
                payType = payOrder.getPayType(PaymentOption.WebPay, null);
            }
            onFailure(orderId, new PayError(7, "onActivityResult pay fail, data error:" + payType));
            return;
        }
        // Looks up the PayService stored under orderId in onCreate. If it is no longer registered,
        // the result is reported as failure code 7.
        PayService payService = PayServiceNative.getPendingCallback(orderId);
        if (payService != null) {
            payService.onActivityResult(requestCode, resultCode, data);
        } else {
            onFailure(orderId, new PayError(7, "onActivityResult payService error"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window is set up before super.onCreate so the status bar is transparent and the
        // layout draws beneath it.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        isTranslucent = true;
        Intent intent = getIntent();
        if (null != intent) {
            payOrder = intent.getParcelableExtra("payOrder");
            if (null == payOrder || TextUtils.isEmpty(payOrder.getmOrderId())) {
                Logger.error(logger, "PayOrder and orderId can not null!");
                finish();
                return;
            } else {
                orderId = payOrder.getmOrderId();
                // Falls back to -1 when the caller passed no request code.
                requestCode = intent.getIntExtra("requestCode", -1);
                // Restoring the flag is what stops a recreated activity from starting a second
                // payment for the same order.
                if (null != savedInstanceState) {
                    isStartPaying = savedInstanceState.getBoolean("isStartPaying");
                }
            }
        }
        showLoading();
        Logger.info(logger, "isStartPaying:" + isStartPaying);
        // Payment starts at most once per instance state. A recreated activity that had already
        // started finishes instead.
        if (!isStartPaying) {
            PayService payService = new PayService(this, this);
            payService.setOrder(payOrder);
            // Registering the service under orderId before starting the task lets onActivityResult
            // and onDestroy find it with getPendingCallback.
            PayServiceNative.INSTANCE.addPendingOrder(orderId, payService, payOrder, requestCode);
            // WebPayTask.start leaves orderId alone, so it is set first for dispatch to find.
            PayTask.WebPayTask webPayTask = new PayTask.WebPayTask();
            webPayTask.orderId = orderId;
            webPayTask.start(orderId, null, null);
            PayServiceNative.INSTANCE.setPaymentOption(orderId, PaymentOption.WebPay);
            payService.pay(webPayTask);
            isStartPaying = true;
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pending service for this order. Nothing is released when orderId was never
        // set.
        if (!TextUtils.isEmpty(orderId)) {
            PayService payService = PayServiceNative.getPendingCallback(orderId);
            if (null != payService) {
                payService.release();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.info(logger, "onRestoreInstanceState");
        orderId = savedInstanceState.getString("orderId");
        isStartPaying = savedInstanceState.getBoolean("isStartPaying");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoadingShown) {
            showLoading();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(logger, "onSaveInstanceState");
        // Both values are saved so that onCreate and onRestoreInstanceState can tell whether
        // payment already began.
        outState.putString("orderId", orderId);
        outState.putBoolean("isStartPaying", isStartPaying);
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public void onSuccess(String orderId) {
        Logger.info(logger, "PayStatus onPaySuccess: " + orderId + ", " + this);
        notifySuccess(orderId);
        finish();
    }

    @Override
    public void onCancel(String orderId) {
        Logger.info(logger, "PayStatus onBackPressedCancel: " + orderId + ", " + this);
        notifyCancel(orderId);
        finish();
    }

    @Override
    public void onFailure(String orderId, PayError error) {
        Logger.error(logger, "PayStatus onPayError: " + orderId + ", " + error.getMsg() + ", " + this);
        notifyError(orderId, error);
        if (PayServiceNative.INSTANCE.debugMode) {
            Logger.error(logger, Log.getStackTraceString(new Throwable()));
        }
        // Code 8 keeps the activity open to show its message. Every other error code finishes the
        // activity.
        if (error.getCode() == 8) {
            showErrorMessage(error.getMsg());
        } else {
            finish();
        }
    }

    @Override
    public void onProcessing(String orderId, String code) {
        Logger.info(logger, "PayStatus onTranPending: " + orderId + ", " + code + ", " + this);
        notifyPending(orderId, code);
        finish();
    }

}
