package io.rong.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the IM SDK's file helpers (the SDK is not served): reads and writes files named by
 * "file://" or "content://" Uris.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static boolean uriStartWithFile(Uri uri) {
        return uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }

    public static boolean uriStartWithContent(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
    }

    /** A local Uri is a file or content Uri, or a plain absolute path. */
    public static boolean isValidateLocalUri(Uri uri) {
        if (uri == null) return false;
        return uriStartWithFile(uri) || uriStartWithContent(uri) || (uri.getScheme() == null && uri.toString().startsWith("/"));
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if (uriStartWithContent(uri)) {
            return context.getContentResolver().openInputStream(uri);
        }
        String path = uriStartWithFile(uri) ? uri.getPath() : uri.toString();
        return new FileInputStream(path);
    }

    public static boolean isFileExistsWithUri(Context context, Uri uri) {
        if (uri == null) return false;
        if (uriStartWithContent(uri)) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return in != null;
            } catch (Exception e) {
                return false;
            }
        }
        String path = uriStartWithFile(uri) ? uri.getPath() : uri.toString();
        return path != null && new File(path).exists();
    }

    public static FileInfo getFileInfoByUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (uriStartWithContent(uri)) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    String name = nameIndex >= 0 ? cursor.getString(nameIndex) : uri.getLastPathSegment();
                    long size = sizeIndex >= 0 ? cursor.getLong(sizeIndex) : 0L;
                    return new FileInfo(name, size, context.getContentResolver().getType(uri));
                }
            } catch (Exception e) {
                RLog.e(TAG, "getFileInfoByUri " + e);
            }
            return null;
        }
        String path = uriStartWithFile(uri) ? uri.getPath() : uri.toString();
        if (path == null) return null;
        File file = new File(path);
        if (!file.exists()) return null;
        return new FileInfo(file.getName(), file.length(), null);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static byte[] file2byte(File file) {
        if (file == null || !file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            RLog.e(TAG, "file2byte " + e);
            return null;
        }
    }

    public static byte[] file2byte(Context context, Uri uri) {
        if (uri == null) return null;
        try (InputStream in = open(context, uri)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            RLog.e(TAG, "file2byte " + e);
            return null;
        }
    }

    /** Writes data to folder/fileName, making the folder first; returns the file or null. */
    public static File byte2File(byte[] data, String folder, String fileName) {
        if (data == null || folder == null || fileName == null) return null;
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            RLog.e(TAG, "byte2File " + e);
            return null;
        }
    }

    public static boolean copyFileToInternal(Context context, Uri uri, String folder, String fileName) {
        if (uri == null || folder == null || fileName == null) return false;
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) return false;
        try (InputStream in = open(context, uri); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            if (in == null) return false;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            RLog.e(TAG, "copyFileToInternal " + e);
            return false;
        }
    }
}
