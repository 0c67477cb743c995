/*
 * Shows the net banking bank list for one order and starts a payment when a bank is tapped.
 * onCreate builds a NetBankingPresenter, takes the order id from the Intent and checks the order
 * and its net banking pay type with PayServiceNative and PayTypeFactory. It then fills the
 * presenter's popular and full bank lists from copies in PaymentListCache. If both are empty, it
 * sends a NetBankingListRequest whose callback goes to the presenter. The presenter holds the
 * order id, owning activity, view and pay type session that the click, back and destroy handlers
 * read.
 */
package com.brilebex.paysdk.pay.mvp.netbanking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.HeaderListData;
import com.brilebex.paysdk.pay.model.NetBanking;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.model.PaymentOption;

import adapter.HeaderListAdapter;
import app.PayServiceNative;
import channel.BankInfo;
import base.BasePresenter;
import app.netbanking.NetBankingListCallback;
import app.netbanking.FinishViewTask;
import app.netbanking.NetBankingBasePresenter;
import app.netbanking.NetBankingPresenter;
import app.netbanking.NetBankingView;
import base.BaseActivity;
import base.BasePayActivity;
import paytype.PayTypeFactory;
import log.Logger;
import paytask.PayTask;
import pay.request.NetBankingListRequest;
import pay.report.PayReportUtil;
import pay.report.PaymentListCache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NetBankingActivity extends BasePayActivity implements NetBankingView<NetBankingBasePresenter>, HeaderListAdapter.OnItemClickListener {
    /**
     * Declared as BasePresenter, but it is only ever assigned a NetBankingPresenter in onCreate,
     * and every use casts to that type.
     */
    public BasePresenter mPresenter;

    @Override
    public String getOrderId() {
        // Returns null until onCreate has created the presenter.
        return this.mPresenter != null ? ((NetBankingPresenter) mPresenter).mOrderId : null;
    }

    @Override
    public void onItemClick(View view, HeaderListData data, int position) {
        // The cast requires the adapter to deliver NetBanking items only.
        NetBanking netBanking = (NetBanking) data;
        if (mPresenter != null) {
            NetBankingPresenter presenter = (NetBankingPresenter) mPresenter;
            // Taps are ignored while the presenter has no order id.
            if (!TextUtils.isEmpty(presenter.mOrderId)) {
                String name = netBanking.getName();
                String code = netBanking.getCode();
                String icon = netBanking.getIcon();
                PaymentOption option = PaymentOption.NET_BANKING;
                PayReportUtil.PayMethod.PayKind source = PayReportUtil.PayMethod.PayKind.EXTENDED;
                // The tapped bank's name, code and icon start a NET_BANKING payment of kind
                // EXTENDED, with a FinishViewTask wrapping the presenter as the completion step.
                new PayTask.OptionPayTask(name, code, option, source, icon)
                        .start(presenter.mOrderId, new FinishViewTask(presenter), presenter.activity);
            }
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.t0;
    }

    @Override
    public void onBackPressed() {
        // The back report runs after super.onBackPressed(), using the activity the presenter still
        // holds.
        super.onBackPressed();
        if(mPresenter!= null){
            NetBankingPresenter presenter = (NetBankingPresenter) mPresenter;
            ComponentActivity activity = presenter.activity;
            if (activity != null) {
                PayReportUtil.reportNativePayTypeBack(activity, presenter.mOrderId, PayReportUtil.PayType.NET_BANKING);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created only once, so a repeated onCreate keeps the existing instance.
        if (mPresenter == null)
            mPresenter = new NetBankingPresenter(this, this);
        NetBankingPresenter presenter = (NetBankingPresenter) mPresenter;
        Intent intent = getIntent();
        if (intent != null) {
            presenter.mOrderId = intent.getStringExtra("orderId");
        }
        // Only a null id is rejected, and an empty string passes. On null the activity finishes
        // and returns before anything else runs.
        if (presenter.mOrderId == null) {
            Logger.error(presenter.logger, "mOrderId can not null");
            if (presenter.view != null) {
                ((NetBankingActivity) presenter.view).finish();
            }
            return;
        }
        if (presenter.view != null) {
            String headerText = PayServiceNative.INSTANCE.getHeaderText(presenter.mOrderId);
            ((BasePayActivity) presenter.view).setHeaderText(headerText);
        }
        // The display list starts empty on every onCreate.
        presenter.displayList = new LinkedList<>();
        PayOrder order = PayServiceNative.INSTANCE.getPayOrder(presenter.mOrderId);
        // These failure branches finish the activity but do not return, so the list loading below
        // still runs; with no session, channel and listKey are both null there.
        if (order == null) {
            if (presenter.view != null) {
                ((NetBankingActivity) presenter.view).finish();
            }
            Logger.error(presenter.logger, "init payOrder is null, finish Activity");
        } else {
            String payType = order.getPayType(PaymentOption.NET_BANKING, null);
            if (TextUtils.isEmpty(payType)) {
                if (presenter.view != null) {
                    ((NetBankingActivity) presenter.view).finish();
                }
                Logger.error(presenter.logger, "init payType is null, finish Activity");
            } else if ((presenter.session = PayTypeFactory.getPayType(payType)) == null) {
                if (presenter.view != null) {
                    ((NetBankingActivity) presenter.view).finish();
                }
                Logger.error(presenter.logger, "init mPayTypeImpl is null, finish Activity");
            }
        }

        // use the cached bank lists, or request them when none are cached
        if (mPresenter != null) {
            NetBankingPresenter loader = (NetBankingPresenter) mPresenter;
            if (loader.activity != null) {
                BankInfo payTypeImpl = loader.session;
                // The pay channel is the key into both cached bank maps.
                String channel = payTypeImpl != null ? payTypeImpl.getPayChannel() : null;
                String listKey = loader.session != null ? loader.session.getBankListKey() : null;

                ArrayList<NetBanking> popularBanks = null;
                if (!TextUtils.isEmpty(channel)) {
                    Map<String, List<NetBanking>> popularCache = PaymentListCache.popularNetBankings;
                    synchronized (popularCache) {
                        // Each cached entry goes through the NetBanking copy constructor into a
                        // new list while the map is locked, so the presenter never holds the
                        // cache's own list.
                        List<NetBanking> cached = popularCache.get(channel);
                        if (cached != null) {
                            popularBanks = new ArrayList<>();
                            for (NetBanking banking : cached) {
                                popularBanks.add(new NetBanking(banking));
                            }
                        }
                    }
                }
                // Stays null when the channel is empty or nothing is cached for it.
                loader.popularBanks = popularBanks;

                ArrayList<NetBanking> allBanks = null;
                if (!TextUtils.isEmpty(channel)) {
                    Map<String, List<NetBanking>> allCache = PaymentListCache.allNetBankings;
                    synchronized (allCache) {
                        List<NetBanking> cached = allCache.get(channel);
                        if (cached != null) {
                            allBanks = new ArrayList<>();
                            for (NetBanking banking : cached) {
                                allBanks.add(new NetBanking(banking));
                            }
                        }
                    }
                }
                loader.allBanks = allBanks;

                // A load starts only when hasItems is false for both lists. For example, if only
                // the popular list is cached, refreshList shows it and no request is sent.
                if (!loader.hasItems(loader.popularBanks) && !loader.hasItems(loader.allBanks)) {
                    if (loader.view != null) {
                        ((BaseActivity) loader.view).showLoading();
                    }
                    if (TextUtils.isEmpty(listKey)) {
                        // Without a list key no request can be built, so loading ends at once
                        // through finishLoading with 2 and true.
                        loader.finishLoading(2, true);
                    } else {
                        PayServiceNative payServiceNative = PayServiceNative.INSTANCE;
                        PayOrder payOrder = payServiceNative.getPayOrder(loader.mOrderId);
                        // The request uses the order looked up again by id and the singleton's
                        // debug flag, and it reports to the presenter through
                        // NetBankingListCallback.
                        NetBankingListRequest.buildNetBankingList(loader.activity, payOrder, listKey, payServiceNative.debugMode,
                                new NetBankingListCallback(loader)).send();
                    }
                } else {
                    loader.refreshList();
                }
            }
        }
        if (mPresenter != null) {
            NetBankingPresenter shown = (NetBankingPresenter) mPresenter;
            ComponentActivity activity = shown.activity;
            if (activity != null) {
                // The show report is sent after the list has been loaded or requested, and only
                // while the presenter has an activity.
                PayReportUtil.reportNativePayTypeShow(activity, shown.mOrderId, PayReportUtil.PayType.NET_BANKING);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter cleanup is left to the presenter's own onDestroy.
        if (mPresenter != null)
            mPresenter.onDestroy();

    }
}
