package com.brilebex.paysdk.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A saved bank card read by Gson, shown by its masked number. An entry with addCard set is the
 * "add a new card" item at the end of the list and carries only a name. A saved card goes to the
 * card screen (CardActivity) in its Intent.
 */
public class Card extends HeaderListData implements Parcelable {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getName());
        out.writeString(mCardId);
        out.writeString(mMaskedCard);
        out.writeInt(mAddCard ? 1 : 0);
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            Card card = new Card();
            card.setName(in.readString());
            card.mCardId = in.readString();
            card.mMaskedCard = in.readString();
            card.mAddCard = in.readInt() == 1;
            return card;
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };
}
