/*
 * Country entry that Gson fills from JSON, holding a code, an English name, a flag, a flag image,
 * an initial and a title flag. Each string starts as "", so a missing key leaves an empty string,
 * though an explicit JSON null still sets null. It extends BaseObservable, but none of its setters
 * call notifyPropertyChanged.
 */
package com.dradalio.app.model.login;

import androidx.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CountryCode
extends BaseObservable
implements Serializable {
    @SerializedName(value="country_code")
    private String countryCode = "";
    @SerializedName(value="en_name")
    private String enName = "";
    private String flag = "";
    /**
     * The image field is filled from the nation_flag key, not from a key named image.
     */
    @SerializedName(value="nation_flag")
    private String image = "";
    private String initial = "";
    /**
     * isTitle has no SerializedName, so Gson matches it by its field name and it stays false when
     * absent.
     */
    private boolean isTitle;

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getEnName() {
        return this.enName;
    }

    public final String getFlag() {
        return this.flag;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getInitial() {
        return this.initial;
    }

    public final boolean isTitle() {
        return this.isTitle;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setEnName(String enName) {
        this.enName = enName;
    }

    public final void setFlag(String flag) {
        this.flag = flag;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setInitial(String initial) {
        this.initial = initial;
    }

    public final void setTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }
}
