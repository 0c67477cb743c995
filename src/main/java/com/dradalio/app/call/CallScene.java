/*
 * Names the contexts a call can start from, each mapped to a fixed lowercase string read through
 * getScene.
 */
package com.dradalio.app.call;

 public enum CallScene {
    Default("default"),
    Incoming("incoming"),
    IM("im"),
    MatchVideo("match_video"),
    Interview("interview"),
     POST("post"),
     FREE("free_experience"),
    OnShow("on_show"),
    FakeVideo("fake_video");

    private final String scene;

    CallScene(String scene) {
        this.scene = scene;
    }

    public final String getScene() {
        return this.scene;
    }
}
