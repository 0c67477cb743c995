/*
 * Single client configuration entry with a conf_key string and a conf_val kept as Object. Gson
 * fills conf_val with whatever JSON type arrives, for example a number becomes a Double, so
 * callers must check its runtime type.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

public final class ClientConfPack {
    @SerializedName(value="conf_key")
    private final String confKey;
    @SerializedName(value="conf_val")
    private final Object confVal;

    public ClientConfPack(String confKey, Object confVal) {
        this.confKey = confKey;
        this.confVal = confVal;
    }

    public final String getConfKey() {
        return this.confKey;
    }

    public final Object getConfVal() {
        return this.confVal;
    }
}
