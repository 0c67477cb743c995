package com.brilebex.paysdk.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * A saved bank card read by Gson, shown by its masked number. An entry with addCard set is the
 * "add a new card" item at the end of the list and carries only a name.
 */
public class Card extends HeaderListData {
    @SerializedName("cardId")
    public String mCardId;
    @SerializedName("maskedCard")
    public String mMaskedCard;
    public transient boolean mAddCard;

    public Card() {
    }

    /**
     * Copy constructor: copies the name, id, masked number and add-card flag.
     */
    public Card(Card card) {
        super(card.getName());
        this.mCardId = card.getCardId();
        this.mMaskedCard = card.getMaskedCard();
        this.mAddCard = card.isAddCard();
    }

    public String getCardId() {
        return mCardId;
    }

    public String getMaskedCard() {
        return mMaskedCard;
    }

    public boolean isAddCard() {
        return mAddCard;
    }

    public void setAddCard(boolean addCard) {
        mAddCard = addCard;
    }
}
