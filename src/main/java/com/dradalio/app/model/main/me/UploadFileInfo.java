/*
 * Carries a file's name, postfix, size and MD5 string under snake_case JSON keys through Gson,
 * with plain getters and setters and no validation.
 */
package com.dradalio.app.model.main.me;

import com.google.gson.annotations.SerializedName;

public final class UploadFileInfo {

    /**
     * Defaults to "avatar", so an instance that never calls setName still holds and serializes
     * that value under attachment_name.
     */
    @SerializedName("attachment_name")
    private String name = "avatar";

    @SerializedName("postfix")
    private String postfix;

    @SerializedName("file_size")
    private long size;

    /**
     * Starts as an empty string rather than null; Gson replaces it only when the JSON holds the
     * key.
     */
    @SerializedName("file_md5")
    private String md5 = "";

    public final String getMd5() {
        return this.md5;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPostfix() {
        return this.postfix;
    }

    public final long getSize() {
        return this.size;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    public final void setSize(long size) {
        this.size = size;
    }
}
