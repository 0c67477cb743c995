/*
 * Operations the card-choice presenter offers its screen: order setup, card loading and
 * card-payment reporting.
 */
package app.cardoption;

import android.content.Intent;

import mvp.BasePresenter;

public interface CardOptionView extends BasePresenter {
    void payWithSavedCard();

    String getOrderId();

    void payWithCard();

    void initFromIntent(Intent intent);

    void loadCards();
}
