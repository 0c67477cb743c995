/*
 * Immutable value describing a gift preview: an integer gift type, the gift URL and the animation
 * type. Equality and the hash both cover all three fields, so two instances with the same values
 * are interchangeable, for example as map keys.
 */
package app.gift.dialog;

import kotlin.jvm.internal.Intrinsics;


public final class GiftPreViewData {
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GiftPreViewData(giftType=");
        stringBuilder.append(this.giftType);
        stringBuilder.append(", giftUrl=");
        stringBuilder.append(this.giftUrl);
        stringBuilder.append(", animType=");
        stringBuilder.append(this.animType);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof GiftPreViewData)) {
            return false;
        }
        GiftPreViewData other = (GiftPreViewData)object;
        if (this.giftType != other.giftType) {
            return false;
        }
        // The strings use null-safe equality, so two null values count as equal.
        if (!Intrinsics.areEqual(this.giftUrl, other.giftUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.animType, other.animType);
    }

    public final int hashCode() {
        int n = this.giftType;
        n *= 31;
        // Fields are folded in order with multiplier 31: for giftType 1 the result is (1 * 31 +
        // urlHash) * 31 + animHash.
        int n2 = (n + this.giftUrl.hashCode()) * 31;
        return this.animType.hashCode() + n2;
    }

    public final int giftType;
    public final String giftUrl;
    public final String animType;

    public GiftPreViewData(int n, String string2, String string3) {
        this.giftType = n;
        this.giftUrl = string2;
        this.animType = string3;
    }
}
