/*
 * Provides size formatting and zip archiving. zipFiles opens one ZipOutputStream at zipPath and,
 * for each input path, calls addToZip with the file's parent directory and its name, so entries
 * are named relative to that parent. addToZip recurses through directories, writing files in
 * chunks and empty or unlistable directories as bare entries. zipFiles resumes a cancellable
 * continuation with true on success or false on any exception. The zipping runs inside the call
 * before getResult is read.
 */
package app.upload2;

import kotlinx.coroutines.CancellableContinuationImpl;
import app.media3.MediaUtilsKt;
import app.util.AppUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtils2 {
    public static final FileUtils2 instance = new FileUtils2();

    public final String formatSize(long size) {
        String str;
        // Integer division truncates at each unit, and the units are powers of 1024. For example,
        // 1610612736 bytes prints "1 GB", 1536 prints "1 KB" and 1023 prints "1023 bytes".
        long gigabyte = 1073741824L;
        if (size / gigabyte > 0) {
            str = (size / gigabyte) + " GB";
        }
        else {
            long megabyte = 1048576L;
            if (size / megabyte > 0) {
                str = (size / megabyte) + " MB";
            }
            else {
                long kilobyte = 1024;
                if (size / kilobyte > 0) {
                    str = (size / kilobyte) + " KB";
                }
                else {
                    str = size + " bytes";
                }
            }
        }
        return str;
    }

    /**
     * parentPath is a directory path ending in a separator, and name is the path under it. Each
     * entry is named by that path, and a directory's children recurse under the same parentPath
     * with the directory's path as their prefix.
     */
    public final void addToZip(String parentPath, String name, ZipOutputStream zipOutputStream) throws IOException {
        File file = new File(parentPath + name);
        MediaUtilsKt.ensureFileAccessible(file, AppUtils.appContext);
        if (file.isFile()) {
            // The entry name is the relative path, for example "docs/a.txt".
            ZipEntry zipEntry = new ZipEntry(name);
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                zipOutputStream.putNextEntry(zipEntry);
                // Copies in 4 KB chunks until read returns -1. The finally block closes the input
                // even when a write throws.
                byte[] bArr = new byte[4096];
                int read = fileInputStream.read(bArr);
                while (read != -1) {
                    zipOutputStream.write(bArr, 0, read);
                    read = fileInputStream.read(bArr);
                }
                zipOutputStream.closeEntry();
            } finally {
                fileInputStream.close();
            }
            return;
        }
        String[] list = file.list();
        // a missing or empty directory is stored as a directory entry
        if (!(list != null && list.length != 0)) {
            zipOutputStream.putNextEntry(new ZipEntry(name.concat(File.separator)));
            zipOutputStream.closeEntry();
            return;
        }
        for (String child : list) {
            // Children are joined with "/", the separator zip entry names use.
            addToZip(parentPath, name + "/" + child, zipOutputStream);
        }
    }

    public final Object zipFiles(List<String> paths, String zipPath, Continuation<? super Boolean> continuation) {
        CancellableContinuationImpl continuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        continuationImpl.initCancellability();
        try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : paths) {
                File file = new File(path);
                MediaUtilsKt.ensureFileAccessible(file, AppUtils.appContext);
                FileUtils2 fileUtils = instance;
                StringBuilder sb = new StringBuilder();
                // A path with no parent gets an empty parent, so the prefix is just the separator;
                // for example, "a.txt" is read as "/" plus "a.txt".
                String parent = file.getParent();
                if (parent == null) {
                    parent = "";
                }
                // For example, "/sdcard/docs" splits into parent "/sdcard/" and name "docs", so
                // every entry starts with "docs/".
                fileUtils.addToZip(sb.append(parent).append(File.separator).toString(), file.getName(), zipOutputStream);
            }
            zipOutputStream.finish();
            zipOutputStream.close();
            // a successful Result is represented by the plain value
            continuationImpl.resumeWith(Boolean.TRUE);
        } catch (Exception unused) {
            // A failure on any one input path makes the whole result false. try-with-resources
            // still closes the stream.
            continuationImpl.resumeWith(Boolean.FALSE);
        }
        return continuationImpl.getResult();
    }
}
