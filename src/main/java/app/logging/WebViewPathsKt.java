package app.logging;

import pathutil.PathUtils;

import java.io.File;

import textutil.PathJoiner;

import app.offline.OfflineManager;

public final class WebViewPathsKt {
    public static final String getResourcePath(int i, String file) {
        return PathJoiner.join(new StringBuilder().append(getResourceDir(i).getAbsolutePath()), File.separator, file);
    }

    /**
     * Types 1 to 5 map to fixed subfolders of the app files dir; any other value gives the webview
     * root. Nothing here creates the directory.
     */
    public static final File getResourceDir(int i) {
        String absolutePath = OfflineManager.INSTANCE.getContext().getFilesDir().getAbsolutePath();
        switch (i) {
            case 1:
                return new File(PathUtils.join(absolutePath, "/webview/spa_resource"));
            case 2:
                return new File(PathUtils.join(absolutePath, "/webview/share_resource"));
            case 3:
                return new File(PathUtils.join(absolutePath, "/webview/business_resource"));
            case 4:
                return new File(PathUtils.join(absolutePath, "/anim/svga"));
            case 5:
                return new File(PathUtils.join(absolutePath, "/anim/mp4"));
            default:
                return new File(PathUtils.join(absolutePath, "/webview"));
        }
    }

    /**
     * Returns the SSR index directory path plus separator plus the given file name.
     */
    public static final String getSsrIndexPath(String file) {
        return PathJoiner.join(new StringBuilder().append(getSsrIndexDir().getAbsolutePath()), File.separator, file);
    }

    /**
     * Built by plain string concatenation, not PathUtils.
     */
    public static final File getSsrIndexDir() {
        return new File(OfflineManager.INSTANCE.getContext().getFilesDir().getAbsolutePath() + "/webview/ssr_index");
    }
}
