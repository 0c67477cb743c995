/*
 * List entry for a UPI app, made from a package name, a display name held by HeaderListData and a
 * drawable icon, all set once at construction.
 */
package com.brilebex.paysdk.pay.model;

import android.graphics.drawable.Drawable;

public class UpiClient extends HeaderListData {
    public final String mPackageName;
    public final Drawable mIcon;

    public UpiClient(String packageName,
                     String name,
                     Drawable icon) {
        super(name);
        mPackageName = packageName;
        mIcon = icon;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
