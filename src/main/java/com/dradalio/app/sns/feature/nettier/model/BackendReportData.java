/*
 * Gson-mapped, serializable holder for one report. It carries a key read from "apikey", a "pv"
 * count, and integer counters for errors, failures, successes and the sum_rt200 through sum_rtmore
 * buckets. Every field has a plain getter and setter with no checks.
 */
package com.dradalio.app.sns.feature.nettier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

final public class BackendReportData implements Serializable {

    /**
     * The annotation sets the JSON key, not the field name. Renaming the field keeps the wire
     * format, while changing the string breaks it.
     */
    @SerializedName("apikey")
    private String apiKey;
    @SerializedName("pv")
    private int pv;
    @SerializedName("sum_error")
    private int sumError;
    @SerializedName("sum_fail")
    private int sumFail;
    /**
     * The fields follow the alphabetical order of their keys, so sum_rt1000 comes before
     * sum_rt200. Their numeric order is 200, 500, 1000, 2000, 5000, then more.
     */
    @SerializedName("sum_rt1000")
    private int sumRt1000;
    @SerializedName("sum_rt200")
    private int sumRt200;
    @SerializedName("sum_rt2000")
    private int sumRt2000;
    @SerializedName("sum_rt500")
    private int sumRt500;
    @SerializedName("sum_rt5000")
    private int sumRt5000;
    @SerializedName("sum_rtmore")
    private int sumRtmore;
    @SerializedName("sum_succ")
    private int sumSucc;


    final public String getApiKey() {
        return apiKey;
    }

    final public int getPv() {
        return pv;
    }

    final public int getSumError() {
        return sumError;
    }

    final public int getSumFail() {
        return sumFail;
    }

    final public int getSumRt1000() {
        return sumRt1000;
    }

    final public int getSumRt200() {
        return sumRt200;
    }

    final public int getSumRt2000() {
        return sumRt2000;
    }

    final public int getSumRt500() {
        return sumRt500;
    }

    final public int getSumRt5000() {
        return sumRt5000;
    }

    final public int getSumRtmore() {
        return sumRtmore;
    }

    final public int getSumSucc() {
        return sumSucc;
    }


    final public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    final public void setPv(int pv) {
        this.pv = pv;
    }

    final public void setSumError(int sumError) {
        this.sumError = sumError;
    }

    final public void setSumFail(int sumFail) {
        this.sumFail = sumFail;
    }

    final public void setSumRt1000(int sumRt1000) {
        this.sumRt1000 = sumRt1000;
    }

    final public void setSumRt200(int sumRt200) {
        this.sumRt200 = sumRt200;
    }

    final public void setSumRt2000(int sumRt2000) {
        this.sumRt2000 = sumRt2000;
    }

    final public void setSumRt500(int sumRt500) {
        this.sumRt500 = sumRt500;
    }

    final public void setSumRt5000(int sumRt5000) {
        this.sumRt5000 = sumRt5000;
    }

    final public void setSumRtmore(int sumRtmore) {
        this.sumRtmore = sumRtmore;
    }

    final public void setSumSucc(int sumSucc) {
        this.sumSucc = sumSucc;
    }


    /**
     * Gson uses this no-argument constructor when one exists. A payload without "apikey" therefore
     * keeps this initial value instead of null, and any absent counter stays 0.
     */
    public BackendReportData() {
        apiKey = "";
    }

}
