/*
 * Lists payment wallets for one order id and starts a wallet payment for the entry the user picks.
 * onCreate reads the order id from the intent into a WalletsPresenter and sets the header text. It
 * then fills the presenter's list from PaymentListCache, or sends a WalletsListRequest when that
 * cache is empty. A click starts PayTask.OptionPayTask with the wallet's name, code and icon under
 * PaymentOption.WALLETS. Showing the screen and going back are both reported, and onDestroy
 * detaches the presenter.
 */
package com.brilebex.paysdk.pay.mvp.wallets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.HeaderListData;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;
import com.brilebex.paysdk.pay.model.Wallets;

import java.util.ArrayList;
import java.util.List;

import adapter.HeaderListAdapter;

import app.PayServiceNative;

import base.BaseActivity;
import base.BasePayActivity;

import app.netbanking.FinishViewTask;

import wallets.WalletsPresenter;
import wallets.WalletsState;
import wallets.WalletsView;

import wallets.WalletsRequestCallback;

import paytask.PayTask;

import pay.report.PayReportUtil;
import pay.report.PaymentListCache;
import pay.request.WalletsListRequest;

import log.Logger;

public class WalletsActivity extends BasePayActivity implements WalletsView<WalletsState>, HeaderListAdapter.OnItemClickListener {

    public static final int DEFAULT_CODE = 0;

    public WalletsState presenter;

    @Override
    public int getTitleResId() {
        return R.string.t4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            // The presenter is created only when the field is empty, and it is cast to
            // WalletsPresenter everywhere, so the field must hold that type.
            presenter = new WalletsPresenter(this, this);
        }
        WalletsPresenter walletsPresenter = (WalletsPresenter) presenter;
        Intent intent = getIntent();
        if (intent != null) {
            walletsPresenter.orderId = intent.getStringExtra("orderId");
        }
        // A missing order id closes the screen through the presenter's view before any list is
        // loaded or reported.
        if (walletsPresenter.orderId == null) {
            Logger.error(walletsPresenter.logTag, "mOrderId can not null");
            WalletsView<WalletsState> view = walletsPresenter.view;
            if (view != null) {
                ((WalletsActivity) view).finish();
            }
            return;
        }
        WalletsView<WalletsState> view = walletsPresenter.view;
        if (view != null) {
            String headerText = PayServiceNative.INSTANCE.getHeaderText(walletsPresenter.orderId);
            ((BasePayActivity) view).setHeaderText(headerText);
        }
        // displayList starts empty on each creation.
        walletsPresenter.displayList = new ArrayList<>();
        if (null != presenter) {
            WalletsPresenter loader = (WalletsPresenter) presenter;
            // The wallet list is loaded only while the presenter still holds an activity, because
            // the request below needs it.
            if (loader.activity != null) {
                List<Wallets> cachedWallets = PaymentListCache.wallets;
                ArrayList<Wallets> list;
                // Copy the cached wallets while holding the cache lock
                synchronized (cachedWallets) {
                    // The presenter gets its own list of new Wallets objects built from the cached
                    // ones. The cache is locked while it is read so it is not iterated during a
                    // change made under the same lock.
                    list = new ArrayList<>();
                    for (Wallets wallets : cachedWallets) {
                        list.add(new Wallets(wallets));
                    }
                }
                loader.wallets = list;
                // Cached entries are shown at once. An empty cache shows the loading view and
                // sends a request for this order's PayOrder, passing the debug flag, with
                // WalletsRequestCallback receiving the result for the presenter.
                if (list.size() > 0) {
                    loader.showWallets();
                } else {
                    WalletsView<WalletsState> loaderView = loader.view;
                    if (loaderView != null) {
                        ((BaseActivity) loaderView).showLoading();
                    }
                    PayServiceNative manager = PayServiceNative.INSTANCE;
                    PayOrder order = manager.getPayOrder(loader.orderId);
                    WalletsListRequest.buildWalletsList(loader.activity, order, manager.debugMode, new WalletsRequestCallback(loader)).send();
                }
            }
        }
        if (null != presenter) {
            WalletsPresenter reportPresenter = (WalletsPresenter) presenter;
            ComponentActivity activity = reportPresenter.activity;
            if (activity != null) {
                PayReportUtil.reportNativePayTypeShow(activity, reportPresenter.orderId, PayReportUtil.PayType.WALLETS);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Detaching lets the presenter drop its reference to this view once the activity is
            // gone.
            presenter.detach();
        }
    }

    @Override
    public String getOrderId() {
        return (presenter != null) ? ((WalletsPresenter) presenter).orderId : null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (presenter != null) {
            WalletsPresenter walletsPresenter = (WalletsPresenter) presenter;
            ComponentActivity activity = walletsPresenter.activity;
            if (activity != null) {
                PayReportUtil.reportNativePayTypeBack(activity, walletsPresenter.orderId, PayReportUtil.PayType.WALLETS);
            }
        }
    }

    @Override
    public void onItemClick(View view, HeaderListData data, int position) {
        Wallets wallets = (Wallets) data;
        if (presenter != null) {
            WalletsPresenter walletsPresenter = (WalletsPresenter) presenter;
            Logger.info(walletsPresenter.logTag, "itemClick:" + wallets.getName());
            // A payment starts only when the presenter has an activity and a non-empty order id.
            if (walletsPresenter.activity != null && !TextUtils.isEmpty(walletsPresenter.orderId)) {
                String name = wallets.getName();
                String code = wallets.getCode();
                String icon = wallets.getIcon();
                PayReportUtil.PayMethod.PayKind source = PayReportUtil.PayMethod.PayKind.EXTENDED;
                PaymentOption option = PaymentOption.WALLETS;
                // The wallet's name, code and icon go into an OptionPayTask marked as the WALLETS
                // option from the extended list, and FinishViewTask wraps the presenter.
                new PayTask.OptionPayTask(name, code, option, source, icon).start(walletsPresenter.orderId, new FinishViewTask(walletsPresenter), walletsPresenter.activity);
            }
        }
    }
}
