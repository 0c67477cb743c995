/*
 * Configuration entry that pairs a conf_key string with a structured conf_val, which Gson parses
 * into InnerCommonConf. confKey starts as "", while innerConf starts null and stays null when
 * conf_val is missing.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

public final class CommonConf {
    @SerializedName(value="conf_key")
    private String confKey = "";
    @SerializedName(value="conf_val")
    private InnerCommonConf innerConf;

    public final String getConfKey() {
        return this.confKey;
    }

    public final InnerCommonConf getInnerConf() {
        return this.innerConf;
    }

    public final void setConfKey(String confKey) {
        this.confKey = confKey;
    }

    public final void setInnerConf(InnerCommonConf innerCommonConf) {
        this.innerConf = innerCommonConf;
    }
}
