/*
 * Groups CommonConf lists under five keys that Gson matches by field name: act, ball, banner,
 * subscription and violation.
 */
package com.dradalio.app.model.main.me;

import java.util.List;

public final class CommonConfPack {
    /**
     * Each list starts null and stays null when its key is absent, so callers must null-check each
     * getter's result before iterating. The setters store the given list reference as it is.
     */
    private List<CommonConf> act;
    private List<CommonConf> ball;
    private List<CommonConf> banner;
    private List<CommonConf> subscription;
    private List<CommonConf> violation;

    public final List<CommonConf> getAct() {
        return this.act;
    }

    public final List<CommonConf> getBall() {
        return this.ball;
    }

    public final List<CommonConf> getBanner() {
        return this.banner;
    }

    public final List<CommonConf> getSubscription() {
        return this.subscription;
    }

    public final List<CommonConf> getViolation() {
        return this.violation;
    }

    public final void setAct(List<CommonConf> list) {
        this.act = list;
    }

    public final void setBall(List<CommonConf> list) {
        this.ball = list;
    }

    public final void setBanner(List<CommonConf> list) {
        this.banner = list;
    }

    public final void setSubscription(List<CommonConf> list) {
        this.subscription = list;
    }

    public final void setViolation(List<CommonConf> list) {
        this.violation = list;
    }
}
