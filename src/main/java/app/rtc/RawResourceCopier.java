/*
 * Copies a raw Android resource to a file described by a RawResourceSpec of directory, file name
 * and resource id. The copy is skipped when the target already exists. Otherwise the bytes go
 * first to a file named after the target plus ".tmp", and that file is renamed onto the target
 * only after the whole stream has been written. Any exception is printed rather than thrown, so
 * callers get no signal of failure.
 */
package app.rtc;

import android.content.Context;
import android.util.ArrayMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class RawResourceCopier {

    public final static RawResourceCopier INSTANCE = new RawResourceCopier();

    public static ArrayMap<Integer, RawResourceSpec> cache = new ArrayMap<>();

    public final  static class RawResourceSpec {
        public String directory;
        public  String fileName;
        public Integer rawResId;

        public RawResourceSpec(String directory, String fileName, Integer rawResId) {
            this.directory = directory;
            this.fileName = fileName;
            this.rawResId = rawResId;
        }
    }
    public final static void copyRawResource(RawResourceCopier receiver, final Context context, RawResourceCopier.RawResourceSpec rawResId) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            File parent = new File(rawResId.directory);
            // The mkdirs result is not checked; a missing directory shows up as an exception at
            // createNewFile, which the catch prints.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            File file = new File(parent, rawResId.fileName);
            if (file.exists()) {
                // The finally block still runs on this return, but both streams are null, so
                // nothing is closed.
                return;
            }
            File tempFile = new File(parent, rawResId.fileName + ".tmp");
            tempFile.createNewFile();
            outputStream = new FileOutputStream(tempFile);

            inputStream = context.getResources().openRawResource(rawResId.rawResId.intValue());
            // For example, a 2500-byte resource is read as 1024, 1024 and 452 bytes, and the next
            // read returns -1 and ends the loop.
            byte[] buffer = new byte[1024];// 1KB
            int len = inputStream.read(buffer);
            while (len != -1) {
                outputStream.write(buffer, 0, len);
                len = inputStream.read(buffer);
            }
            // Closed and nulled before the rename so the temp file is complete on disk and the
            // finally block does not close it a second time.
            outputStream.close();
            outputStream = null;
            tempFile.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The streams are closed in their own try so a failing close is printed instead of
            // escaping the method.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
