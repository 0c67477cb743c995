/*
 * Immutable value carrying what a gift view is opened with: the scene plus target, sid and post
 * identifiers. The constructor's bit mask fills omitted strings with an empty string, and equality
 * and hashing both cover all four fields.
 */
package app.gift.dialog;

import com.dradalio.app.ui.dialog.main.gift.GiftScene;

import kotlin.jvm.internal.Intrinsics;


public final class GiftViewInitParameter {
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GiftViewInitParameter(giftScene=");
        stringBuilder.append(this.giftScene);
        stringBuilder.append(", targetId=");
        stringBuilder.append(this.targetId);
        stringBuilder.append(", sid=");
        stringBuilder.append(this.sid);
        stringBuilder.append(", postId=");
        stringBuilder.append(this.postId);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof GiftViewInitParameter)) {
            return false;
        }
        GiftViewInitParameter other = (GiftViewInitParameter)object;
        // The scene is compared by identity with !=, not with equals.
        if (this.giftScene != other.giftScene) {
            return false;
        }
        if (!Intrinsics.areEqual(this.targetId, other.targetId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sid, other.sid)) {
            return false;
        }
        return Intrinsics.areEqual(this.postId, other.postId);
    }

    public final int hashCode() {
        // The hash folds the four fields in order with multiplier 31; sid and postId contribute 0
        // when null, while giftScene and targetId are hashed directly.
        int n = this.giftScene.hashCode();
        int n2 = n * 31;
        String string2;
        int n3 = 0;
        n = (n2 + this.targetId.hashCode()) * 31;
        string2 = this.sid;
        n2 = string2 != null ? string2.hashCode() : 0;
        n2 = n + n2;
        n = n2 * 31;
        string2 = this.postId;
        if (string2 != null) {
            n3 = string2.hashCode();
        }
        return n + n3;
    }

    public final GiftScene giftScene;
    public final String targetId;
    public final String sid;
    public final String postId;

    // bits 2, 4 and 8 of n replace targetId, sid and postId with ""
    public GiftViewInitParameter(GiftScene giftScene, String string2, String string3, String string4, int n) {
        // Example: n = 6 (bits 2 and 4) sets targetId and sid to "" and keeps postId as given; n =
        // 0 keeps all three arguments, nulls included. Bit 1 is not examined.
        String string5 = (n & 2) != 0 ? "" : string2;
        String string6 = (n & 4) != 0 ? "" : string3;
        String string7 = (n & 8) != 0 ? "" : string4;
        this.giftScene = giftScene;
        this.targetId = string5;
        this.sid = string6;
        this.postId = string7;
    }
}
