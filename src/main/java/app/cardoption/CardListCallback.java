/*
 * Receives the saved-card list reply for a CardOptionPresenter. On success it reverses the cards,
 * replaces the presenter's list with them, and refills the shared PaymentListCache.cards with
 * copies, which a later loadCards reuses instead of requesting again. Every outcome ends in
 * showCards, which hides the loading indicator and redraws the list.
 */
package app.cardoption;

import com.brilebex.paysdk.pay.model.Card;
import com.brilebex.paysdk.pay.network.response.CardListResponse;

import java.util.Collections;
import java.util.List;

import app.callback.ResponseCallback;
import log.Logger;
import pay.report.PaymentListCache;

public class CardListCallback implements ResponseCallback {
    public final CardOptionPresenter presenter;

    public CardListCallback(CardOptionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response, Object reportMap, boolean isLocalNetIp) {
        // Expects a CardListResponse or null; a null response skips the update and only redraws.
        CardListResponse resp = (CardListResponse) response;
        if (resp != null) {
            if (resp.isSuc() && resp.getCardList() != null) {
                Logger.info(this.presenter.logger, "card success :" + resp.getCardList().size());
                // Reverses the response's own list in place, so the presenter and the cache both
                // receive the reversed order.
                Collections.reverse(resp.getCardList());
                this.presenter.cards.clear();
                this.presenter.cards.addAll(resp.getCardList());
                List<Card> newCache = PaymentListCache.cards;
                // Holds the cache's lock while clearing and refilling it, the same lock loadCards
                // takes to copy it; each entry is a new Card built from the presenter's card.
                synchronized (newCache) {
                    newCache.clear();
                    for (Card card : this.presenter.cards) {
                        newCache.add(new Card(card));
                    }
                }
            } else {
                Logger.error(this.presenter.logger, "card Error :" + resp.getMsg());
            }
        }
        this.presenter.showCards();
    }

    @Override
    public void onFailure(Exception e, Object reportMap) {
        if (e != null) {
            Logger.error(this.presenter.logger, "card onResponseFailure :" + e.getMessage());
        } else {
            Logger.error(this.presenter.logger, "card onResponseFailure");
        }
        this.presenter.showCards();
    }
}
