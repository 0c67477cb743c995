/*
 * Asks the Android media scanner to scan each given file by absolute path, one request per file,
 * with no MIME type and no completion callback.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaScanHelper {

    public static void scanFiles(Context ctx, File ... paths) {
        for (int i = 0, len = paths.length; i < len; i++) {
            String[] file = new String[] {paths[i].getAbsolutePath()};
            MediaScannerConnection.scanFile(ctx.getApplicationContext(), file, null, null);
        }
    }

}
