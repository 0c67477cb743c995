/*
 * Two display modes, a toast and sending a message, each exposing a fixed string key.
 */
package com.dradalio.app.call;

 public enum HotLowShowWay {
    Toast("toast"),
     SendMessage("sendMessage");

    private final String showWay;

    HotLowShowWay(String showWay) {
        this.showWay = showWay;
    }

    public final String getShowWay() {
        return this.showWay;
    }
}
