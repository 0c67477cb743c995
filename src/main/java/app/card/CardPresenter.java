/*
 * Drives a card payment screen for one order, in add-card or saved-card mode. handleIntent must
 * run first: it reads orderId, action and, when action is 1, a saved card from the launching
 * intent, then lays out the view for that mode. updateButtonState and submitCard apply the same
 * mode-dependent validation. submitCard then starts a card pay task for the order, while
 * deleteCard sends a delete request for the saved card. The constructor registers this presenter
 * on the view, and every method casts the view to CardActivity. After detachView drops the
 * activity, submitCard and deleteCard return early.
 */
package app.card;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.dradalio.app.R;
import com.brilebex.paysdk.pay.model.Card;
import com.brilebex.paysdk.pay.model.PayOrder;
import com.brilebex.paysdk.pay.mvp.card.CardActivity;
import com.brilebex.paysdk.pay.network.response.DeleteCardResponse;

import java.util.List;
import java.util.TreeMap;

import app.PayServiceNative;
import app.callback.CallbackRequest;
import app.callback.ResponseCallback;
import app.pay.util.ApiRequest;
import app.pay.util.PayHelper;

import base.BaseActivity;

import mvp.BaseView;
import pipeline.BaseTask;

import paytask.PayTask;

import pay.report.PayReportUtil;
import pay.report.PaymentListCache;

import pay.request.DeleteCardRequest;

import log.Logger;

public class CardPresenter implements CardView2 {
    /**
     * Cleared by detachView; while it is null, submitCard logs and returns and deleteCard returns
     * silently.
     */
    public ComponentActivity activity;
    /**
     * Screen mode from the intent's action extra: 1 is saved-card mode, and any other value,
     * including the default 2, is add-card mode.
     */
    public int action = 2;
    /**
     * Set only in saved-card mode from the intent; when it is null, updateButtonState, submitCard
     * and handleIntent take the add-card path.
     */
    public Card card;
    public String orderId;
    public final Logger.LogTag logger = new Logger.LogTag("CardPresenter");
    public final BaseView<CardView2> view;

    public CardPresenter(ComponentActivity activity, BaseView<CardView2> cardView) {
        this.activity = activity;
        this.view = cardView;
        CardActivity cardActivity = (CardActivity) cardView;
        cardActivity.presenter = this;
    }

    @Override
    public void detachView() {
        this.activity = null;
    }

    @Override
    public void updateButtonState(String cardName, String cardNumber, String expiryMonth, String expiryYear, String cvv) {
        if (view == null) {
            return;
        }

        boolean enabled = false;

        // The saved-card check ignores name and expiry, which handleIntent hides in this mode; it
        // needs a valid number, a non-empty stored card id and a valid CVV.
        if (isSavedCardMode() && card != null) {
            String cardId = card.getCardId();
            enabled = PayHelper.isValidCardNumber(cardNumber) && !TextUtils.isEmpty(cardId) && PayHelper.isValidCvv(cvv);
            CardActivity cardActivity = (CardActivity) view;
            cardActivity.submitButton.setEnabled(enabled);
            return;
        }

        // Add-card mode, or saved mode with no card, enables submit only when every field passes.
        boolean isCardValid = PayHelper.isValidCardDetails(cardNumber, cardName, expiryYear, expiryMonth, cvv);
        CardActivity cardActivity = (CardActivity) view;
        if (!isCardValid) {
            cardActivity.submitButton.setEnabled(false);
        } else {
            cardActivity.submitButton.setEnabled(true);
        }
    }

    @Override
    public void submitCard(String cardName, String cardNumber, String expiryMonth, String expiryYear, String cvv) {
        boolean isCardValid;
        PayTask.CardPayTask payTask = null;
        if (activity == null) {
            Logger.error(logger, "submitCard fail, Activity null");
            return;
        }
        PayOrder payOrder = PayServiceNative.INSTANCE.getPayOrder(orderId);
        if (payOrder != null) {
            payOrder.isRealPhone();
        }
        // Saved mode without a card falls back to the full add-card validation, the same way
        // updateButtonState does.
        if (!isSavedCardMode() || card == null) {

            isCardValid = PayHelper.isValidCardDetails(cardNumber, cardName, expiryYear, expiryMonth, cvv);
            if (isCardValid) {

                payTask = new PayTask.CardPayTask(cardNumber, expiryYear, expiryMonth, cardName, cvv);
                // A null token makes the task pay with the entered details.
                payTask.cardToken = null;
            } else {
                Logger.error(logger, "Card info error");
            }
        } else {

            String cardId = card.getCardId();
            isCardValid = PayHelper.isValidCardNumber(cardNumber) && !TextUtils.isEmpty(cardId) && PayHelper.isValidCvv(cvv);
            if (isCardValid) {

                cardId = card.getCardId();
                // Only the number and CVV are passed, and the stored card id as token identifies
                // the saved card in place of name and expiry.
                payTask = new PayTask.CardPayTask(cardNumber, null, null, null, cvv);
                payTask.cardToken = cardId;
            }
        }
        // Failed validation leaves no task, so nothing starts; the saved-card path logs nothing in
        // that case.
        if (payTask == null) {
            return;
        }
        // Shows loading when the task starts. When the task finishes, it returns result 20002 and
        // closes the screen, while deleteCard uses 20001, so the caller can tell the two apart.
        BaseTask payCallback = new BaseTask(1) {
            @Override
            public void onRequestFinish() {
                if (view != null) {
                    CardActivity cardActivity = (CardActivity) view;
                    cardActivity.setResult(20002);
                    cardActivity.finish();
                }
            }

            @Override
            public void onStart() {
                if (view != null) {
                    ((BaseActivity) view).showLoading();
                }
            }
        };
        payTask.start(orderId, payCallback, activity);
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    public final boolean isSavedCardMode() {
        return action == 1;
    }

    @Override
    public void reportPayTypeBack() {
        if (isSavedCardMode()) {
            PayReportUtil.reportNativePayTypeBack(activity, orderId, PayReportUtil.PayType.SAVE_CARD);
        } else {
            PayReportUtil.reportNativePayTypeBack(activity, orderId, PayReportUtil.PayType.ADD_CARD);
        }
    }

    @Override
    public void reportPayTypeShow() {
        if (isSavedCardMode()) {
            PayReportUtil.reportNativePayTypeShow(activity, orderId, PayReportUtil.PayType.SAVE_CARD);
        } else {
            PayReportUtil.reportNativePayTypeShow(activity, orderId, PayReportUtil.PayType.ADD_CARD);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // A null intent keeps the earlier orderId, action and card but still lays out the view
        // below.
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            // Without an order id the screen closes at once and is not laid out.
            if (TextUtils.isEmpty(orderId)) {
                Logger.error(logger, "orderId can not null!");
                if (view != null) {
                    ((CardActivity) view).finish();
                }
                return;
            }
            action = intent.getIntExtra("action", 2);
            if (isSavedCardMode()) {
                // The card extra may be absent; a null card then gets the add-card layout below.
                card = intent.getParcelableExtra("card");
            }
        }
        if (view != null) {
            if (isSavedCardMode() && card != null) {
                String maskedCard = card.getMaskedCard();
                CardActivity cardActivity = (CardActivity) view;

                // Saved mode hides name and expiry, shows skip, and locks the masked number so only
                // the CVV is entered.
                cardActivity.findViewById(R.id.zl).setVisibility(View.GONE);
                cardActivity.cardNameEdit.setVisibility(View.GONE);
                cardActivity.expiryError.setVisibility(View.GONE);
                cardActivity.expiryView.setVisibility(View.GONE);

                cardActivity.skipButton.setVisibility(View.VISIBLE);
                cardActivity.submitButton.setText(R.string.ry);

                cardActivity.cardNumberView.setText(maskedCard);
                cardActivity.cardNumberView.setEnabled(false);

                cardActivity.cvvEdit.requestFocus();

                cardActivity.setToolbarTitle(R.string.sk);
                return;
            }

            // The add-card layout keeps the card number editable.
            CardActivity cardActivity = (CardActivity) view;
            cardActivity.cardNumberView.setEnabled(true);
            cardActivity.setToolbarTitle(R.string.t1);
        }
    }

    @Override
    public void deleteCard() {
        PayServiceNative instance = PayServiceNative.INSTANCE;
        PayOrder payOrder = instance.getPayOrder(orderId);
        String phone = PayHelper.phoneNumberOf(payOrder);
        // Any missing order, card, activity or phone returns before loading is shown, so no
        // spinner is left up.
        if (payOrder == null || card == null || activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        if (view != null) {
            ((BaseActivity) view).showLoading();
        }
        ComponentActivity requestActivity = activity;
        String cardId = card.getCardId();
        String mid = payOrder.getMid();
        boolean debug = instance.debugMode;

        ResponseCallback callback = new ResponseCallback() {

            @Override
            public void onSuccess(Object data, Object extra, boolean flag) {
                DeleteCardResponse response = (DeleteCardResponse) data;
                if (response != null) {
                    if (response.isSuc()) {
                        Logger.info(logger, "delete card success");
                    } else {
                        Logger.error(logger, "delete card Error :" + response.getMsg());
                    }
                }
                // Success and failure both empty the shared cached card list while holding its
                // lock. Both also finish with result 20001, so the outcome appears only in the
                // log.
                List<Card> cards = PaymentListCache.cards;
                synchronized (cards) {
                    cards.clear();
                }
                if (view != null) {
                    CardActivity cardActivity = (CardActivity) view;
                    cardActivity.setResult(20001);
                    cardActivity.hideLoading();
                    cardActivity.finish();
                }
            }

            @Override
            public void onFailure(Exception exc, Object extra) {
                if (exc != null) {
                    Logger.error(logger, "delete card onResponseFailure :" + exc.getMessage());
                } else {
                    Logger.error(logger, "delete card onResponseFailure");
                }
                List<Card> cards = PaymentListCache.cards;
                synchronized (cards) {
                    cards.clear();
                }
                if (view != null) {
                    CardActivity cardActivity = (CardActivity) view;
                    cardActivity.setResult(20001);
                    cardActivity.hideLoading();
                    cardActivity.finish();
                }
            }
        };

        CallbackRequest callbackRequest = new CallbackRequest<>();
        callbackRequest.callback = callback;
        // Debug mode sends to baseUrl, otherwise to smsUrl; the delete path goes in method.
        callbackRequest.body = debug ? ApiRequest.baseUrl : ApiRequest.smsUrl;
        callbackRequest.method = ApiRequest.deleteBankCardPath;

        // TreeMap keeps the parameters in key order. mid is added only when non-empty, and the map
        // is sent as the request headers.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone_number", phone);
        params.put("card_id", cardId);
        params.put("pay_type", "cashfree");
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        callbackRequest.headers = params;

        new DeleteCardRequest(requestActivity, callbackRequest, ApiRequest.deleteBankCardPath).send();
    }

}
