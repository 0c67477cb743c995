package io.rong.imlib;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Stand-in for the IM SDK's native side (the SDK is not served): only where media files are kept. */
public final class NativeClient {
    private static final NativeClient INSTANCE = new NativeClient();
    private Context context;

    private NativeClient() {
    }

    public static NativeClient getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The folder for media files: files/im_media under the app's storage. */
    public Uri obtainMediaFileSavedUri() {
        File dir = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir(), "im_media");
        if (!dir.exists()) dir.mkdirs();
        return Uri.parse(dir.getAbsolutePath());
    }
}
