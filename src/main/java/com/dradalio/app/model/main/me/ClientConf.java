/*
 * Gson holder for a client_conf array of key/value entries. The list is final and set only by the
 * constructor.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ClientConf {
    @SerializedName(value="client_conf")
    private final List<ClientConfPack> clientConf;

    public ClientConf(List<ClientConfPack> clientConf) {
        this.clientConf = clientConf;
    }

    public final List<ClientConfPack> getClientConf() {
        return this.clientConf;
    }
}
