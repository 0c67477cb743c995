/*
 * Holds a filename and a URL read by Gson; the filename comes from the key filename and the URL
 * from url_put.
 */
package com.dradalio.app.model.setting;

import com.google.gson.annotations.SerializedName;

public final class UploadLog {
    private String filename = "";
    @SerializedName("url_put")
    private String url = "";

    public final String getFilename() {
        return this.filename;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setFilename(String filename) {
        this.filename = filename;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
