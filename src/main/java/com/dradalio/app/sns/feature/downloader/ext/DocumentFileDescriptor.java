/*
 * Opens a file through a content-resolver document and keeps its raw descriptor with a tracked
 * position. open resolves the File to a DocumentFile via StorageHelper and requests a descriptor
 * in the given mode, seek moves it with lseek and reopens on failure, and close releases it. open
 * must succeed before seek or close, which otherwise throw IOException. The static LOCK is shared
 * with RandomAccessFileCompat, so seeks and descriptor writes across all instances run one at a
 * time.
 */
package com.dradalio.app.sns.feature.downloader.ext;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import androidx.documentfile.provider.DocumentFile;
import app.storage.StorageHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class DocumentFileDescriptor implements Closeable {
    public final Context context;
    public final File file;
    /**
     * Offset set by open or seek; RandomAccessFileCompat.write advances it and seeks back to it
     * after reopening.
     */
    public long position;
    public final String mode;
    /**
     * Null until open succeeds; closing does not clear it, so after close it still refers to the
     * closed descriptor.
     */
    public FileDescriptor fileDescriptor;
    public static final Object LOCK = new Object();

    /**
     * str is the access mode passed unchanged to openFileDescriptor, such as r or rw.
     */
    public DocumentFileDescriptor(Context context, File file, String str) {
        this.context = context;
        this.file = file;
        this.mode = str;
    }

    /**
     * With quietly true, close errors are swallowed and an unopened instance is ignored; when false,
     * ErrnoException becomes IOException and closing an unopened instance throws.
     */
    public final void closeFileDescriptor(boolean quietly) throws IOException {
        if (this.fileDescriptor != null) {
            try {
                Os.close(this.fileDescriptor);
            } catch (Exception e) {
                if (!quietly) {
                    if (e instanceof ErrnoException) {
                        throw new IOException(e);
                    }
                    throw sneakyThrow(e);
                }
            }
        } else if (!quietly) {
            throw new IOException("not open!!!");
        }
    }

    public final boolean open() {
        // If the first lookup returns null, it is tried once more with the same arguments.
        DocumentFile documentFile = StorageHelper.INSTANCE.findDocumentFile(this.file, this.context, false);
        if (documentFile == null) {
            documentFile = StorageHelper.INSTANCE.findDocumentFile(this.file, this.context, false);
        }
        // A missing document is reported as false rather than thrown, so callers can choose
        // another route.
        if (documentFile == null) {
            this.file.getAbsolutePath();
            return false;
        }
        Uri uri = documentFile.getUri();
        ParcelFileDescriptor openFileDescriptor;
        try {
            // open declares no exceptions, so a FileNotFoundException from the resolver escapes
            // unchecked through sneakyThrow.
            openFileDescriptor = this.context.getContentResolver().openFileDescriptor(uri, this.mode);
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
        this.position = 0;
        this.fileDescriptor = openFileDescriptor.getFileDescriptor();
        return true;
    }

    @Override
    public void close() throws IOException {
        // Non-quiet close, so closing an instance that never opened throws IOException.
        closeFileDescriptor(false);
    }

    public final void seek(long offset) throws IOException {
        if (this.fileDescriptor != null) {
            synchronized (LOCK) {
                ErrnoException errnoException = null;
                int i = 0;
                // lseek runs five times whether or not it succeeds; each failure closes quietly
                // and reopens, and a later success clears the stored error, so only the last
                // attempt decides the outcome.
                do {
                    i++;
                    try {
                        Os.lseek(this.fileDescriptor, offset, OsConstants.SEEK_SET);
                        errnoException = null;
                    } catch (ErrnoException e) {
                        closeFileDescriptor(true);
                        open();
                        errnoException = e;
                    }
                } while (i < 5);
                if (errnoException == null) {
                    this.position = offset;
                } else {
                    throw new IOException(errnoException.getMessage(), errnoException);
                }
            }
            return;
        }
        throw new IOException("not open!!!");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the checked exception propagates; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
