/*
 * Drives the saved-card choice screen. initFromIntent resolves the order and header text, or
 * closes the screen when there is no order. loadCards then fills cards from the shared cache or,
 * when that is empty, through a network request whose CardListCallback refills them. showCards
 * turns cards into the adapter shown in the activity's bankList. All steps share the activity
 * reference; onDestroy nulls it, after which reporting, header and footer rows are skipped and
 * loadCards does nothing. The view must be a CardOptionActivity, since the constructor and
 * showCards cast it.
 */
package app.cardoption;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.Card;
import com.brilebex.paysdk.pay.model.HeaderListData;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.mvp.card.option.CardOptionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import adapter.HeaderListAdapter;
import adapter.CardListAdapter;
import app.PayServiceNative;
import app.callback.CallbackRequest;
import app.pay.util.ApiRequest;
import app.pay.util.PayHelper;
import log.Logger;
import network.RequestTask;
import pay.report.PayReportUtil;
import pay.report.PaymentListCache;
import base.BaseActivity;
import base.BasePayActivity;
import mvp.BaseView;

public class CardOptionPresenter implements CardOptionView {
    public ComponentActivity activity;
    public String orderId;
    public PayOrder payOrder;
    public final BaseView<CardOptionView> view;
    public final Logger.LogTag logger = new Logger.LogTag("CardOptionPresenter");
    /**
     * Holds the cards currently shown; loadCards (from the cache) and CardListCallback (on a
     * successful reply) replace its whole content.
     */
    public final List<Card> cards = new ArrayList<>();

    public CardOptionPresenter(ComponentActivity activity, BaseView<CardOptionView> view) {
        this.activity = activity;
        this.view = view;
        ((CardOptionActivity) view).presenter = this;
    }

    /**
     * Reports a native pay-type show event of type CARD for this order; nothing is reported once
     * the activity has been cleared.
     */
    @Override
    public void payWithSavedCard() {
        ComponentActivity componentActivity = this.activity;
        if (componentActivity != null) {
            PayReportUtil.reportNativePayTypeShow(componentActivity, this.orderId, PayReportUtil.PayType.CARD);
        }
    }

    /**
     * Reports a pay-type back event of type CARD, again only while the activity is set.
     */
    @Override
    public void payWithCard() {
        ComponentActivity componentActivity = this.activity;
        if (componentActivity != null) {
            PayReportUtil.reportNativePayTypeBack(componentActivity, this.orderId, PayReportUtil.PayType.CARD);
        }
    }

    @Override
    public String getOrderId() {
        return this.orderId;
    }

    @Override
    public void initFromIntent(Intent intent) {
        if (intent != null) {
            this.orderId = intent.getStringExtra("orderId");
            this.payOrder = PayServiceNative.INSTANCE.getPayOrder(this.orderId);
        }
        // A missing order id, or an id PayServiceNative has no order for, finishes the activity
        // instead of leaving the screen without an order.
        if (this.orderId == null || this.payOrder == null) {
            Logger.error(this.logger, "mOrderId can not null");
            BaseView<CardOptionView> baseView2 = this.view;
            if (baseView2 != null) {
                ((CardOptionActivity) baseView2).finish();
                return;
            }
            return;
        }
        BaseView<CardOptionView> baseView = this.view;
        if (baseView != null) {
            ((BasePayActivity) baseView).setHeaderText(PayServiceNative.INSTANCE.getHeaderText(this.orderId));
        }
    }

    public void showCards() {
        BaseView<CardOptionView> baseView = this.view;
        if (baseView != null) {
            ((BaseActivity) baseView).hideLoading();
        }
        // Rows come in this order: header, saved cards, then an add-card footer. The header and
        // footer need the activity for their strings, so after onDestroy only the cards remain.
        List list = new ArrayList<>();
        HeaderListData headerListData = null;
        if (this.activity != null) {
            headerListData = new HeaderListData(this.activity.getString(R.string.so));
        }
        if (headerListData != null) {
            list.add(headerListData);
        }
        if (this.cards.size() > 0) {
            list.addAll(this.cards);
        }
        Card cardFoot = null;
        if (this.activity != null) {
            cardFoot = new Card();
            cardFoot.setAddCard(true);
            cardFoot.setName(this.activity.getString(R.string.sn));
        }
        if (cardFoot != null) {
            list.add(cardFoot);
        }
        BaseView<CardOptionView> baseView2 = this.view;
        if (baseView2 != null) {
            CardOptionActivity cardOptionActivity = (CardOptionActivity) baseView2;
            // A new adapter is built on every call, with the activity as its click listener.
            HeaderListAdapter adapter = new CardListAdapter(list);
            adapter.listener = cardOptionActivity;
            cardOptionActivity.bankList.setAdapter(adapter);
        }
    }

    @Override
    public void loadCards() {
        if (this.view == null || this.activity == null || this.payOrder == null) {
            return;
        }
        // Without a real phone number no lookup is made, and the current list is shown; it may
        // hold only the header and footer.
        if (!this.payOrder.isRealPhone()) {
            showCards();
            return;
        }
        String phone = PayHelper.phoneNumberOf(this.payOrder);
        if (TextUtils.isEmpty(phone)) {
            showCards();
            return;
        }
        List<Card> cards;
        List<Card> cache = PaymentListCache.cards;
        // Copies the shared cache under its lock, so the copy is not taken while CardListCallback
        // is rewriting the cache.
        synchronized (cache) {
            cards = new ArrayList<>();
            for (Card card : cache) {
                cards.add(new Card(card));
            }
        }
        // A non-empty cache skips the network. An empty one, as before any successful reply,
        // triggers the request below.
        if (cards.size() > 0) {
            Logger.info(this.logger, "use local card cache");
            this.cards.clear();
            this.cards.addAll(cards);
            showCards();
            return;
        }
        ((BaseActivity) this.view).showLoading();
        ComponentActivity context = this.activity;
        String mid = this.payOrder.getMid();
        boolean testMode = PayServiceNative.INSTANCE.debugMode;
        CardListCallback callback = new CardListCallback(this);
        CallbackRequest request = new CallbackRequest<>();
        // In debug mode body is ApiRequest.baseUrl, otherwise ApiRequest.smsUrl; method is
        // bankCardListPath in both cases.
        if (testMode) {
            request.body = ApiRequest.baseUrl;
            request.method = ApiRequest.bankCardListPath;
        } else {
            request.body = ApiRequest.smsUrl;
            request.method = ApiRequest.bankCardListPath;
        }
        request.callback = callback;
        // The TreeMap keeps the parameters sorted by key; mid is added only when it is non-empty.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone_number", phone);
        params.put("pay_type", "cashfree");
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        request.headers = params;
        new RequestTask(context, request, ApiRequest.bankCardListPath).execute();
    }

    @Override
    public void onDestroy() {
        this.activity = null;
    }
}
