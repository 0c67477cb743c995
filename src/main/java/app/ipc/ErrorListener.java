/*
 * Gives MMKV a library loader that sends each native library load through LibraryLinker. It passes
 * the app as context and null for the other two arguments. The mode field is set once in the
 * constructor and is read only by the switch in loadLibrary.
 */
package app.ipc;

import com.dradalio.app.DradaLioApp;
import com.tencent.mmkv.MMKV;

import nativelib.LibraryLinker;

public final class ErrorListener implements MMKV.LibLoader {

    public final int mode;
    public final DradaLioApp app;

    // Loads the requested native library through the app's linker, using the application as context.
    public final void loadLibrary(String str) {
        switch(mode) {
            case 0:
                new LibraryLinker().loadLibrary(app, str, null, null);
                break;
            default:
                new LibraryLinker().loadLibrary(app, str, null, null);
                break;
        }
    }

    public ErrorListener(DradaLioApp dradaLioApp, int n) {
        this.mode = n;
        this.app = dradaLioApp;
    }
}
