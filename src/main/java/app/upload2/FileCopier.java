/*
 * File helpers for download tasks: building a task's file path from its directory and name, and
 * copying a local file into a content URI opened for writing.
 */
package app.upload2;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.download.TaskInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FileCopier {
    public static final String getFilePath(TaskInfo taskInfo) {
        // For example, fileDir "/data/x" and fileName "a.apk" give "/data/x/a.apk".
        return taskInfo.fileDir + File.separator + taskInfo.fileName;
    }

    public static final void copyFileToUri(File file, Uri uri, Context context) {
        try (ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "w");
             FileOutputStream fileOutputStream = new FileOutputStream(openFileDescriptor.getFileDescriptor());
             FileInputStream fileInputStream = new FileInputStream(file)) {
            // One buffer the size of the file receives a single read. Only the count that read
            // returns is written, and an empty file writes nothing.
            byte[] bArr = new byte[((int) file.length())];
            int read = fileInputStream.read(bArr);
            if (read > 0) {
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.close();
            fileInputStream.close();
            openFileDescriptor.close();
        } catch (Throwable th) {
            // Failures propagate unchecked, including the checked IOException and an error from a
            // null descriptor.
            throw sneakyThrow(th);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
