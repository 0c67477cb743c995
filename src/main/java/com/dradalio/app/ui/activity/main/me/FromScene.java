package com.dradalio.app.ui.activity.main.me;

/**
 * Each constant carries a fixed scene code string, which getScene returns.
 */
public enum FromScene {
    MeCenter("1"),

    PostDownload("12");

    private final String scene;

    private FromScene(String scene) {
        this.scene = scene;
    }

    public final String getScene() {
        return this.scene;
    }
}
