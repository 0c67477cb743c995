/*
 * Declares the card screen presenter's calls: intent handling, button state, submission, deletion,
 * order id lookup and pay-type reports.
 */
package app.card;

import android.content.Intent;

import mvp.BasePresenter;

public interface CardView2 extends BasePresenter {
    void reportPayTypeBack();

    String getOrderId();

    void handleIntent(Intent intent);

    void reportPayTypeShow();

    void updateButtonState(String cardName, String cardNumber, String expiryMonth, String expiryYear, String cvv);

    void submitCard(String cardName, String cardNumber, String expiryMonth, String expiryYear, String cvv);

    void deleteCard();
}
