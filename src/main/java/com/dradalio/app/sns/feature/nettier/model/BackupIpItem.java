/*
 * Holds comma-separated IPv4 and IPv6 strings read from JSON and splits each one into a list on
 * demand.
 */
package com.dradalio.app.sns.feature.nettier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

final public class BackupIpItem implements Serializable {

    @SerializedName("ipv4")
    private String ipv4;

    @SerializedName("ipv6")
    private String ipv6;


    final public String getIpv4() {
        return ipv4;
    }

    final public String getIpv6() {
        return ipv6;
    }

    final public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    final public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    final public List<String> toIp4List() {
        if (ipv4 != null) {
            return StringsKt.split(ipv4, new String[]{","}, false, 0);
        }
        return EmptyList.INSTANCE;
    }

    final public List<String> toIp6List() {
        if (ipv6 != null) {
            return StringsKt.split(ipv6, new String[]{","}, false, 0);
        }
        return EmptyList.INSTANCE;
    }

    /**
     * Prints the IPv4 list followed by the IPv6 list as one bracketed list.
     */
    @Override
    public String toString() {
        return CollectionsKt.plus(toIp4List(), toIp6List()).toString();
    }

    final public void resolve() {
    }
}
