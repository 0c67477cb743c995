/*
 * Four scene constants, each carrying a fixed int code, from IM at 1 up to POST at 4, that
 * getScene returns.
 */
package com.dradalio.app.ui.dialog.main.gift;

public enum GiftScene {
    IM(1),
    INVITE(2),
    VIDEO(3),
    POST(4);

    private final int scene;

    GiftScene(int scene) {
        this.scene = scene;
    }

    public final int getScene() {
        return scene;
    }
}
