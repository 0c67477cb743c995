/*
 * The five entry kinds a SettingModel can carry, Logout among them.
 */
package com.dradalio.app.model.setting;

public enum SettingType {
    Notification,
    Feedback,
    DeleteAccount,
    About,
    Logout
}
