/*
 * Singleton holder with a nested Action singleton, each reachable only through its INSTANCE field.
 */
package com.dradalio.app.websocket.data;

public final class WsStatEventCode {
    public static final WsStatEventCode INSTANCE = new WsStatEventCode();

    private WsStatEventCode() {
    }

    public static final class Action {

        public static final Action INSTANCE = new Action();

        private Action() {
        }
    }
}
