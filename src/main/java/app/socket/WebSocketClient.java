/*
 * Adds submit, which takes a RequestParam and returns a boolean.
 */
package app.socket;

import com.dradalio.app.websocket.data.RequestParam;

/** Client-side websocket contract. */
public interface WebSocketClient extends WebSocketBase {
    boolean submit(RequestParam requestParam);
}
