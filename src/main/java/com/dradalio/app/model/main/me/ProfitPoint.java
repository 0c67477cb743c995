/*
 * Profit point data read by Gson, holding an invite code, a LinkInfo, a PointInfo and rule text
 * from the invite_code, links, point_info and profit_rule keys.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

public final class ProfitPoint {
    @SerializedName(value="invite_code")
    private String inviteCode = "";
    /**
     * links and pointInfo stay null until set or deserialized, so they need null checks.
     * inviteCode and profitRule start as "" and become null only if the JSON sends null.
     */
    private LinkInfo links;
    @SerializedName(value="point_info")
    private PointInfo pointInfo;
    @SerializedName(value="profit_rule")
    private String profitRule = "";

    public final String getInviteCode() {
        return this.inviteCode;
    }

    public final LinkInfo getLinks() {
        return this.links;
    }

    public final PointInfo getPointInfo() {
        return this.pointInfo;
    }

    public final String getProfitRule() {
        return this.profitRule;
    }

    public final void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public final void setLinks(LinkInfo linkInfo) {
        this.links = linkInfo;
    }

    public final void setPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    public final void setProfitRule(String profitRule) {
        this.profitRule = profitRule;
    }
}
