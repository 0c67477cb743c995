/*
 * Pairs a fixed title with a changeable SettingType; isLogout checks for the Logout type.
 */
package com.dradalio.app.model.setting;

public final class SettingModel {
    private final String title;
    private SettingType type;

    public SettingModel(String title, SettingType type) {
        this.title = title;
        this.type = type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final SettingType getType() {
        return this.type;
    }

    public final boolean isLogout() {
        // Identity comparison is sound here because enum constants are singletons; a null type
        // returns false.
        return this.type == SettingType.Logout;
    }

    public final void setType(SettingType type) {
        this.type = type;
    }
}
