/*
 * Serializable wrapper that Gson fills from a "domains" JSON object, read into a BackupIpMap keyed
 * by string.
 */
package com.dradalio.app.sns.feature.nettier.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

final public class BackupIpDataWrap implements Serializable {

    @SerializedName("domains")
    private BackupIpMap domains;


    final public BackupIpMap getDomains() {
        return domains;
    }

    final public void setDomains(BackupIpMap domains) {
        this.domains = domains;
    }
}
