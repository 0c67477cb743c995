/*
 * Builds paths under the app's files directory, taken from OfflineManager's context, for offline
 * web and animation resources.
 */
package app.logging;

import app.util.StringFormat;

import java.io.File;


import app.offline.OfflineManager;

public final class WebViewPathsKt {
    /**
     * Joins the directory for type i with file; for example, type 2 and "a.js" give
     * filesDir/webview/share_resource/a.js.
     */
    public static final String getResourcePath(int i, String file) {
        return new StringBuilder().append(getResourceDir(i).getAbsolutePath()).append(File.separator).append(file).toString();
    }

    public static final File getResourceDir(int i) {
        String absolutePath = OfflineManager.INSTANCE.getContext().getFilesDir().getAbsolutePath();
        // Types 1 to 3 select webview subfolders and 4 and 5 select anim folders; any other value,
        // including 0 or a negative one, falls back to the webview root.
        switch (i) {
            case 1:
                return new File(StringFormat.concat(absolutePath, "/webview/spa_resource"));
            case 2:
                return new File(StringFormat.concat(absolutePath, "/webview/share_resource"));
            case 3:
                return new File(StringFormat.concat(absolutePath, "/webview/business_resource"));
            case 4:
                return new File(StringFormat.concat(absolutePath, "/anim/svga"));
            case 5:
                return new File(StringFormat.concat(absolutePath, "/anim/mp4"));
            default:
                return new File(StringFormat.concat(absolutePath, "/webview"));
        }
    }

    /**
     * Joins file onto the ssr_index directory; the directory itself is not created here.
     */
    public static final String getSsrIndexPath(String file) {
        return new StringBuilder().append(getSsrIndexDir().getAbsolutePath()).append(File.separator).append(file).toString();
    }

    /**
     * Built by plain string concatenation, not StringFormat.
     */
    public static final File getSsrIndexDir() {
        return new File(OfflineManager.INSTANCE.getContext().getFilesDir().getAbsolutePath() + "/webview/ssr_index");
    }
}
