/*
 * Holds one set of request counters for a single apikey and is exchanged as JSON through Gson,
 * whose @SerializedName keys map the camelCase fields to snake_case names such as sum_rt500. Every
 * count is a plain int that starts at zero and is read or replaced only through the getters and
 * setters; nothing here sums, checks or relates the values to one another.
 */
package com.dradalio.app.sns.feature.nettier.publish.report.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Report implements Serializable {

    @SerializedName("sum_fail")
    private int sumFail;

    @SerializedName("sum_rt500")
    private int sumRt500;

    @SerializedName("sum_error")
    private int sumError;

    @SerializedName("sum_rt1000")
    private int sumRt1000;

    /**
     * Starts as an empty string rather than null, and since Gson builds the object through the
     * implicit no-arg constructor, a JSON payload lacking "apikey" leaves it that way.
     */
    @SerializedName("apikey")
    private String apiKey = "";

    @SerializedName("sum_rt5000")
    private int sumRt5000;

    @SerializedName("pv")
    private int pv;

    @SerializedName("sum_rt200")
    private int sumRt200;

    @SerializedName("sum_rtmore")
    private int sumRtmore;

    @SerializedName("sum_rt2000")
    private int sumRt2000;

    @SerializedName("sum_succ")
    private int sumSucc;


    public final String getApiKey() {
        return apiKey;
    }

    public final int getPv() {
        return pv;
    }

    public final int getSumError() {
        return sumError;
    }

    public final int getSumFail() {
        return sumFail;
    }

    public final int getSumRt1000() {
        return sumRt1000;
    }

    public final int getSumRt200() {
        return sumRt200;
    }

    public final int getSumRt2000() {
        return sumRt2000;
    }

    public final int getSumRt500() {
        return sumRt500;
    }

    public final int getSumRt5000() {
        return sumRt5000;
    }

    public final int getSumRtmore() {
        return sumRtmore;
    }

    public final int getSumSucc() {
        return sumSucc;
    }

    /**
     * No null check: passing null replaces the non-null default, and getApiKey then returns null.
     */
    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Each setter stores its value as given, so negative counts are accepted unchanged.
     */
    public final void setPv(int pv) {
        this.pv = pv;
    }

    public final void setSumError(int sumError) {
        this.sumError = sumError;
    }

    public final void setSumFail(int sumFail) {
        this.sumFail = sumFail;
    }

    public final void setSumRt1000(int sumRt1000) {
        this.sumRt1000 = sumRt1000;
    }

    public final void setSumRt200(int sumRt200) {
        this.sumRt200 = sumRt200;
    }

    public final void setSumRt2000(int sumRt2000) {
        this.sumRt2000 = sumRt2000;
    }

    public final void setSumRt500(int sumRt500) {
        this.sumRt500 = sumRt500;
    }

    public final void setSumRt5000(int sumRt5000) {
        this.sumRt5000 = sumRt5000;
    }

    public final void setSumRtmore(int sumRtmore) {
        this.sumRtmore = sumRtmore;
    }

    public final void setSumSucc(int sumSucc) {
        this.sumSucc = sumSucc;
    }
}
