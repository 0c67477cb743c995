/*
 * Holds an update prompt's data: latest version name and code, title, description, banner URL and
 * whether the update is forced. Name, code and description are fixed at construction; title,
 * banner and the force flag can be changed afterwards through the setters.
 */
package com.dradalio.app.sns.feature.update.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UpdateData {
    private final String lastVerName;

    private final long lastVerCode;

    private String title;

    private final String description;

    private String bannerUrl;

    private boolean forceUpdate;

    public UpdateData(String lastVerName, long lastVerCode, String title, String description, String bannerUrl, boolean forceUpdate) {
        this.lastVerName = lastVerName;
        this.lastVerCode = lastVerCode;
        this.title = title;
        this.description = description;
        this.bannerUrl = bannerUrl;
        this.forceUpdate = forceUpdate;
    }

    // bits of mask select the default values for lastVerCode and bannerUrl
    public UpdateData(String lastVerName, long lastVerCode, String title, String description, String bannerUrl, boolean forceUpdate, int mask, DefaultConstructorMarker marker) {
        // Other bits of mask are ignored and marker is unused. Example: mask 0x12 gives
        // lastVerCode 0 and a null banner, while mask 0 keeps the values passed in.
        this(lastVerName, (mask & 2) != 0 ? 0L : lastVerCode, title, description, (mask & 0x10) != 0 ? null : bannerUrl, forceUpdate);
    }

    public final String getBannerUrl() {
        return bannerUrl;
    }

    public final String getDescription() {
        return description;
    }

    public final boolean getForceUpdate() {
        return forceUpdate;
    }

    public final long getLastVerCode() {
        return lastVerCode;
    }

    public final String getLastVerName() {
        return lastVerName;
    }

    public final String getTitle() {
        return title;
    }

    public final void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public final void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
