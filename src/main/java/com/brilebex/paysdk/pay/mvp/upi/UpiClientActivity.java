/*
 * Lists UPI client apps for one order id and starts a UPI payment with the app the user picks.
 * onCreate reads the order id from the intent into a UpiClientPresenter, sets the header text from
 * PayServiceNative and asks the presenter to load the clients. It also reports that the UPI option
 * was shown. A click on an item starts PayTask.UpiPayTask with that app's package name. Going back
 * reports the exit, and destroying the activity detaches the presenter.
 */
package com.brilebex.paysdk.pay.mvp.upi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.HeaderListData;
import com.brilebex.paysdk.pay.model.UpiClient;

import java.util.ArrayList;

import adapter.HeaderListAdapter;

import app.PayServiceNative;

import base.BasePayActivity;

import app.netbanking.FinishViewTask;

import upi.UpiClientPresenter;
import upi.UpiClientView;
import upi.UpiPresenterState;

import paytask.PayTask;

import pay.report.PayReportUtil;

import log.Logger;

public class UpiClientActivity extends BasePayActivity implements UpiClientView<UpiPresenterState>, HeaderListAdapter.OnItemClickListener {

    public static final int DEFAULT_CODE = 0;

    public UpiPresenterState presenter;

    @Override
    public int getTitleResId() {
        return R.string.t3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created only when the field is empty, and it is cast to
        // UpiClientPresenter everywhere, so the field must hold that type.
        if (presenter == null) {
            presenter = new UpiClientPresenter(this, this);
        }
        UpiClientPresenter upiPresenter = (UpiClientPresenter) presenter;
        Intent intent = getIntent();
        if (intent != null) {
            upiPresenter.orderId = intent.getStringExtra("orderId");
        }
        // Without an order id there is nothing to pay for, so the screen is closed through the
        // presenter's view and setup stops before anything is loaded.
        if (upiPresenter.orderId == null) {
            Logger.error(upiPresenter.logTag, "mOrderId can not null");
            UpiClientView<UpiPresenterState> view = upiPresenter.view;
            if (view != null) {
                ((UpiClientActivity) view).finish();
            }
            return;
        }
        UpiClientView<UpiPresenterState> view = upiPresenter.view;
        if (view != null) {
            // The header text is looked up by order id from PayServiceNative.
            String headerText = PayServiceNative.INSTANCE.getHeaderText(upiPresenter.orderId);
            ((BasePayActivity) view).setHeaderText(headerText);
        }
        // The client list starts empty before loadClients(1, true) is asked to fill it.
        upiPresenter.clients = new ArrayList<>();
        if (null != presenter) {
            ((UpiClientPresenter) presenter).loadClients(1, true);
        }
        if (null != presenter) {
            UpiClientPresenter reportPresenter = (UpiClientPresenter) presenter;
            ComponentActivity activity = reportPresenter.activity;
            if (activity != null) {
                // Reports that the UPI option was shown, only while the presenter still holds an
                // activity.
                PayReportUtil.reportNativePayTypeShow(activity, reportPresenter.orderId, PayReportUtil.PayType.UPI);
            }
        }
    }

    @Override
    public void onLoadingStart() {
        super.onLoadingStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detach();
        }
    }

    @Override
    public String getOrderId() {
        return (presenter != null) ? ((UpiClientPresenter) presenter).orderId : null;
    }

    @Override
    public void onBackPressed() {
        // The back press is reported after the default handling, tagged with the order id.
        super.onBackPressed();
        if (presenter != null) {
            UpiClientPresenter upiPresenter = (UpiClientPresenter) presenter;
            ComponentActivity activity = upiPresenter.activity;
            if (activity != null) {
                PayReportUtil.reportNativePayTypeBack(activity, upiPresenter.orderId, PayReportUtil.PayType.UPI);
            }
        }
    }

    @Override
    public void onItemClick(View view, HeaderListData data, int position) {
        UpiClient client = (UpiClient) data;
        if (presenter != null) {
            UpiClientPresenter upiPresenter = (UpiClientPresenter) presenter;
            Logger.info(upiPresenter.logTag, "itemClick:" + client.getName());
            // Payment starts only when an order id is present. FinishViewTask wraps the presenter,
            // and the picked app is identified by its package name.
            if (!TextUtils.isEmpty(upiPresenter.orderId)) {
                String packageName = client.getPackageName();
                PayReportUtil.PayMethod.PayKind source = PayReportUtil.PayMethod.PayKind.EXTENDED;
                new PayTask.UpiPayTask(packageName, source).start(upiPresenter.orderId, new FinishViewTask(upiPresenter), upiPresenter.activity);
            }
        }
    }

}
