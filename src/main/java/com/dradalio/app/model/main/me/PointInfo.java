/*
 * Today's and total point figures, kept as strings from point_today and point_total, so callers
 * must parse them before any arithmetic. Both start as "".
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

public final class PointInfo {
    @SerializedName(value="point_today")
    private String todayPoint = "";
    @SerializedName(value="point_total")
    private String totalPoint = "";

    public final String getTodayPoint() {
        return this.todayPoint;
    }

    public final String getTotalPoint() {
        return this.totalPoint;
    }

    public final void setTodayPoint(String todayPoint) {
        this.todayPoint = todayPoint;
    }

    public final void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }
}
