/*
 * Drives the net banking screen. It holds the all and popular bank lists, turns them into a headed
 * list for the activity's adapter, and saves or restores them through a cache keyed by the
 * session's bank id. Lists arrive from NetBankingListCallback; async task 1 stores them and task 2
 * fills any empty list from stored JSON, after which onAsyncTaskFinished rebuilds the display.
 * Task work and the header text depend on activity, which detach clears.
 */
package app.netbanking;

import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.HeaderListData;
import com.brilebex.paysdk.pay.model.NetBanking;
import com.brilebex.paysdk.pay.mvp.netbanking.NetBankingActivity;

import adapter.HeaderListAdapter;
import adapter.NetBankingListAdapter;

import channel.BankInfo;

import base.BaseActivity;

import log.Logger;

import prefs.PrefsStore;

import app.PaySdk;
import app.PayServiceNative;

import pay.report.JsonUtils;
import pay.report.PaymentListCache;

import java.util.Iterator;
import java.util.List;

public class NetBankingPresenter extends NetBankingBasePresenter {
    public final Logger.LogTag logger = new Logger.LogTag("NetBankingPresenter");
    public ComponentActivity activity;
    public List<NetBanking> allBanks;
    public String cacheKey;
    public List<HeaderListData> displayList;
    public List<NetBanking> popularBanks;
    /**
     * Source of the bank id used in cache keys; while it is null, no key is built.
     */
    public BankInfo session;
    /** The order the screen pays (the screen's Intent extra). */
    public String mOrderId;
    public final NetBankingView<NetBankingBasePresenter> view;

    /**
     * Registers itself on the activity, so the view passed in must be a NetBankingActivity.
     */
    public NetBankingPresenter(ComponentActivity activity, NetBankingView<NetBankingBasePresenter> netBankingView) {
        this.activity = activity;
        this.view = netBankingView;
        ((NetBankingActivity) netBankingView).mPresenter = this;
    }

    /**
     * Builds the preference key for one list from the bank id and a suffix picked by list kind and
     * debug mode. For example, id 42 with allList true outside debug mode gives
     * 42_banking_all_cache. Returns null when session is null.
     */
    public final String buildCacheKey(boolean allList) {
        BankInfo bankInfo = this.session;
        if (bankInfo == null) {
            return null;
        }
        String suffix = allList ? PayServiceNative.INSTANCE.debugMode ? "banking_all_debug_cache" : "banking_all_cache" : PayServiceNative.INSTANCE.debugMode ? "banking_popular_debug_cache" : "banking_popular_cache";
        return bankInfo.getId() + "_" + suffix;
    }

    public final boolean hasItems(List<NetBanking> list) {
        return list != null && !list.isEmpty();
    }

    public final void refreshList() {
        // displayList must already be set, since it is cleared without a null check and rebuilt
        // from scratch on each call.
        this.displayList.clear();
        if (hasItems(this.popularBanks)) {
            Iterator<NetBanking> it = this.popularBanks.iterator();
            while (it.hasNext()) {
                NetBanking banking = it.next();
                if (banking.isEnable()) {
                    this.displayList.add(banking);
                }
            }
            // The popular header goes to index 0 only if at least one popular bank is enabled.
            if (!this.displayList.isEmpty()) {
                List<HeaderListData> list = this.displayList;
                list.add(0, new HeaderListData(this.activity.getString(R.string.rl)));
            }
        }
        if (hasItems(this.allBanks)) {
            // Remembers where the all banks start so their header can be inserted there. With two
            // enabled popular banks, size is 3 and the list becomes header, p1, p2, header, then
            // the enabled all banks.
            int size = this.displayList.size();
            Iterator<NetBanking> it2 = this.allBanks.iterator();
            while (it2.hasNext()) {
                NetBanking banking = it2.next();
                if (banking.isEnable()) {
                    this.displayList.add(banking);
                }
            }
            // A header is added only when this pass appended at least one enabled bank.
            if (this.displayList.size() > size) {
                this.displayList.add(size, new HeaderListData(this.activity.getString(R.string.rk)));
            }
        }
        NetBankingView<NetBankingBasePresenter> view2 = this.view;
        if (view2 != null) {
            List<HeaderListData> list2 = this.displayList;
            NetBankingActivity netBankingActivity = (NetBankingActivity) view2;
            // A new adapter is built on every refresh, with the activity as its item listener.
            HeaderListAdapter netBankingListAdapter = new NetBankingListAdapter((List) list2);
            netBankingListAdapter.listener = netBankingActivity;
            netBankingActivity.bankList.setAdapter(netBankingListAdapter);
            ((BaseActivity) this.view).updateView();
        }
    }

    @Override
    public void detach() {
        super.detach();
        // With activity null, runAsyncTask does nothing for any task id.
        this.activity = null;
    }

    @Override
    public void onAsyncTaskFinished(int runTaskId) {
        Logger.debug(this.logger, "asyncTaskFinish " + runTaskId);
        // Task 2 is the cache load, so the list is rebuilt from whatever it restored.
        if (runTaskId == 2) {
            refreshList();
        }
    }

    @Override
    public void runAsyncTask(int runTaskId) {
        ComponentActivity componentActivity = this.activity;
        if (componentActivity != null) {
            Logger.debug(this.logger, "startAsyncTask " + runTaskId);
            if (runTaskId == 1) {
                // Task 1 saves each non-empty list twice: to PaymentListCache under the bank id
                // (null without a session) and as JSON in preferences under buildCacheKey.
                PrefsStore prefs = PrefsStore.getInstance(PaySdk.application);
                BankInfo bankInfo = this.session;
                String bankId = null;
                if (bankInfo != null) {
                    bankId = bankInfo.getId();
                }
                if (hasItems(this.allBanks)) {
                    PaymentListCache.cacheNetBankings(bankId, this.allBanks);
                    String allJson = JsonUtils.toJson(this.allBanks);
                    if (!TextUtils.isEmpty(allJson)) {
                        prefs.put(buildCacheKey(true), allJson);
                        Logger.debug(this.logger, "save all cache finish");
                    }
                }
                if (hasItems(this.popularBanks)) {
                    PaymentListCache.cachePopularNetBankings(bankId, this.popularBanks);
                    String popularJson = JsonUtils.toJson(this.popularBanks);
                    if (!TextUtils.isEmpty(popularJson)) {
                        prefs.put(buildCacheKey(false), popularJson);
                        Logger.debug(this.logger, "save popular cache finish");
                    }
                }
            } else if (runTaskId == 2) {
                PrefsStore prefs = PrefsStore.getInstance(PaySdk.application);
                // Task 2 restores only lists that are still null or empty, so lists already filled
                // by the network callback are not replaced from the cache.
                if (!hasItems(this.allBanks)) {
                    String allJson = prefs.get(buildCacheKey(true));
                    if (!TextUtils.isEmpty(allJson)) {
                        try {
                            Logger.debug(this.logger, "load all cache");
                            this.allBanks = JsonUtils.parseList(allJson, NetBanking.class);
                        } catch (Exception exception) {
                            // A parse failure leaves the list null, which hasItems treats as
                            // empty.
                            this.allBanks = null;
                            exception.printStackTrace();
                        }
                    }
                }
                if (!hasItems(this.popularBanks)) {
                    String popularJson = prefs.get(buildCacheKey(false));
                    if (!TextUtils.isEmpty(popularJson)) {
                        try {
                            Logger.debug(this.logger, "load popular cache");
                            this.popularBanks = JsonUtils.parseList(popularJson, NetBanking.class);
                        } catch (Exception exception) {
                            this.popularBanks = null;
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
