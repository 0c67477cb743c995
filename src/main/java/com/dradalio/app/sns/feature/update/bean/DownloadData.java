/*
 * Immutable name and download URL pair; the file name appends .apk, so name app gives app.apk.
 */
package com.dradalio.app.sns.feature.update.bean;

public class DownloadData {
    private final String name;

    private final String url;

    public DownloadData(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getFileName() {
        return name + ".apk";
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }
}
