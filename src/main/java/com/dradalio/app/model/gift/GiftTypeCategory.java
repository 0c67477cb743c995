/*
 * Exposes a singleton INSTANCE of a class that declares nothing else.
 */
package com.dradalio.app.model.gift;

public final class GiftTypeCategory {

    public static final GiftTypeCategory INSTANCE = new GiftTypeCategory();

    private GiftTypeCategory() {
    }
}
