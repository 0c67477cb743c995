package app.ipc;

import android.os.IInterface;

/**
 * The callback a web-process command hands to the main process (interface descriptor
 * "com.dradalio.app.ICallbackInterface"); a remote one is wrapped in BinderProxy.
 */
public interface ICallbackInterface extends IInterface {
}
