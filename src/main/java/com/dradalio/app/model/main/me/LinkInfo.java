/*
 * Redeem link, share link and tip text read from the redeem_link, share_link and tip keys. Each
 * starts as "", so a missing key leaves an empty string, though an explicit JSON null still sets
 * null.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

public final class LinkInfo {
    @SerializedName(value="redeem_link")
    private String redeemLink = "";
    @SerializedName(value="share_link")
    private String shareLink = "";
    @SerializedName(value="tip")
    private String tip = "";

    public final String getRedeemLink() {
        return this.redeemLink;
    }

    public final String getShareLink() {
        return this.shareLink;
    }

    public final String getTip() {
        return this.tip;
    }

    public final void setRedeemLink(String redeemLink) {
        this.redeemLink = redeemLink;
    }

    public final void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public final void setTip(String tip) {
        this.tip = tip;
    }
}
