/*
 * Gives random-access writes to a file, using java.io.RandomAccessFile when the path opens
 * directly and otherwise a DocumentFileDescriptor, tried when StorageHelper finds a storage root.
 * The constructor creates a missing parent directory and opens at once. After that, seek, write,
 * getFileDescriptor and close use whichever backend is set, checking the RandomAccessFile first.
 * Both this object and the descriptor track a position; write advances it so a reopened descriptor
 * can be seeked back, and it holds DocumentFileDescriptor.LOCK, which the descriptor's seek
 * shares.
 */
package com.dradalio.app.sns.feature.downloader.ext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.system.ErrnoException;
import android.system.Os;

import app.util.AppUtils;
import app.storage.StorageHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class RandomAccessFileCompat implements Closeable {
    public final Context context;
    public final File file;
    public final String mode;
    /**
     * Set when direct opening succeeds; null means calls go to documentDescriptor.
     */
    public RandomAccessFile randomAccessFile;
    public DocumentFileDescriptor documentDescriptor;
    /**
     * Last seek offset plus the len of each write since then.
     */
    public long position;

    /**
     * str is the mode used by both backends, for example rw.
     */
    public RandomAccessFileCompat(Context context, File file, String str) {
        this.context = context;
        this.file = file;
        this.mode = str;
        // RandomAccessFile does not create directories, so a missing parent is created through
        // StorageHelper first.
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            if (!parentFile.exists()) {
                StorageHelper.INSTANCE.ensureDirectory(context, parentFile);
            }
        }
        // open(true) either leaves a backend ready or throws the direct-open failure, so
        // construction fails if neither route works.
        open(true);
    }

    @SuppressLint({"NewApi"})
    public final FileDescriptor getFileDescriptor() throws IOException {
        FileDescriptor fileDescriptor;
        if (this.randomAccessFile != null) {
            fileDescriptor = this.randomAccessFile.getFD();
        } else if (this.documentDescriptor != null) {
            // Null here means a descriptor was created but its open never succeeded.
            fileDescriptor = this.documentDescriptor.fileDescriptor;
            if (fileDescriptor == null) {
                throw new IOException("not open!!!");
            }
        } else {
            throw new IOException("RandomAccessFileCompat error, randomAccessFile is null");
        }
        return fileDescriptor;
    }

    public final void open(boolean isCacheFile) {
        RandomAccessFile randomAccessFile;
        try {
            // The direct path is tried first; any failure falls through to the document route.
            randomAccessFile = new RandomAccessFile(this.file, this.mode);
        } catch (Exception e) {
            this.file.getAbsolutePath();
            e.toString();
            DocumentFileDescriptor documentDescriptor;
            boolean open = false;
            try {
                // The document route is only tried when StorageHelper finds a storage root for the
                // file.
                if (null != StorageHelper.INSTANCE.findStorageRoot(this.file, this.context)) {
                    open = true;
                }
                if (open) {
                    documentDescriptor = new DocumentFileDescriptor(this.context, this.file, this.mode);
                    this.documentDescriptor = documentDescriptor;
                    // A missing document comes back as false, while a resolver failure is thrown
                    // and caught below, also counting as not opened.
                    open = documentDescriptor.open();
                }
            } catch (Exception e2) {
                this.file.getAbsolutePath();
                e2.toString();
                open = false;
            }
            // With isCacheFile true a failure retries the whole sequence once as open(false); if
            // that pass also fails, it throws the RandomAccessFile constructor's exception, so a
            // path neither route can open fails after exactly two rounds.
            if (isCacheFile && !open) {
                open(false);
                return;
            } else if (!open) {
                throw sneakyThrow(e);
            }
            // The descriptor is open here, so the direct field stays null and every call goes to
            // documentDescriptor.
            randomAccessFile = null;
        }
        this.randomAccessFile = randomAccessFile;
    }

    @Override
    public void close() throws IOException {
        RandomAccessFile randomAccessFile = this.randomAccessFile;
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (Exception e) {
                throw e;
            }
        } else if (this.documentDescriptor != null) {
            try {
                this.documentDescriptor.close();
            } catch (Exception e) {
                throw e;
            }
        }
    }

    @SuppressLint({"NewApi"})
    public final void seek(long offset) throws IOException { //跳跃到此文件中的给定偏移量
        RandomAccessFile randomAccessFile = this.randomAccessFile;
        if (randomAccessFile != null) {
            randomAccessFile.seek(offset);
        } else if (this.documentDescriptor != null) {
            // The descriptor's own seek also updates its position, which write uses to restore the
            // offset after a reopen.
            this.documentDescriptor.seek(offset);
        } else {
            throw new IOException("RandomAccessFileCompat error, randomAccessFile is null");
        }
        // Updated only after the backend seek returns without throwing.
        this.position = offset;
    }

    @SuppressLint({"NewApi"})
    public final void write(byte[] b, int off, int len) throws IOException { //将byte数组中off至off+len中的数据写入文件
        RandomAccessFile randomAccessFile = this.randomAccessFile;
        if (randomAccessFile != null) {
            randomAccessFile.write(b, off, len);
        } else if (this.documentDescriptor != null) {
            DocumentFileDescriptor documentDescriptor = this.documentDescriptor;
            // Checked before taking the lock, so an unopened descriptor fails at once without
            // retries.
            if (documentDescriptor.fileDescriptor == null) {
                throw new IOException("not open!!!");
            }
            // The shared LOCK keeps this write, and the reopen and seek it may trigger, from
            // interleaving with other descriptor seeks or writes; the nested seek re-enters the
            // same monitor, which Java allows.
            synchronized (DocumentFileDescriptor.LOCK) {
                int attempt = 0;
                int written;
                do {
                    attempt++;
                    try {
                        // Os.write returns the count it wrote; any call that does not throw ends
                        // the loop.
                        written = Os.write(documentDescriptor.fileDescriptor, b, off, len);
                    } catch (Exception e) {
                        // Only ErrnoException and IOException are retried; anything else is
                        // rethrown unchanged.
                        if (!(e instanceof ErrnoException) && !(e instanceof IOException)) {
                            throw sneakyThrow(e);
                        }
                        e.toString();
                        documentDescriptor.file.getAbsolutePath();
                        // At most five attempts: after four reopen-and-retry cycles, the fifth
                        // failure is wrapped in IOException.
                        if (attempt >= 5) {
                            throw new IOException(e);
                        }
                        // reopen the descriptor, restore the offset and retry
                        long lastPosition = documentDescriptor.position;
                        documentDescriptor.closeFileDescriptor(true);
                        documentDescriptor.open();
                        // Zero needs no seek because open already starts at offset zero; after
                        // writing 4096 bytes from offset 0, lastPosition is 4096 and the retry
                        // seeks there.
                        if (lastPosition > 0L) {
                            documentDescriptor.seek(lastPosition);
                        }
                        // Only this catch sets the sentinel -101, and a successful write returns a
                        // non-negative count, so success always ends the loop.
                        written = -101;
                    }
                } while (written == -101);
            }
            // Both the descriptor's position and this object's position advance by len once the
            // loop exits.
            documentDescriptor.position += len;
        } else {
            throw new IOException("RandomAccessFileCompat error, randomAccessFile is null");
        }
        this.position += len;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the direct-open failure in open escapes even though
        // open declares no exceptions.
        throw (T) thrown;
    }

}
