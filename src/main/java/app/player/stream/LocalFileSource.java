/*
 * One class with two behaviours, chosen by the constructor and stored in mode. The stream and
 * source fields are plain Objects and are cast according to mode. Mode 0 forwards open, read and
 * close to the wrapped stream, passing each read count to the listener. Mode 1 opens the file at
 * open time, seeks to position and reports the bytes from there to the end. File I/O errors become
 * DownloadFileException, and open rethrows anything else unchanged.
 */
package app.player.stream;


import android.webkit.MimeTypeMap;

import com.dradalio.app.sns.feature.downloader.exception.DownloadException;
import com.dradalio.app.sns.feature.downloader.exception.DownloadFileException;
import com.dradalio.app.sns.feature.downloader.stream.DownloadStream;

import download.FileNameUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLConnection;

import kotlin.text.StringsKt;

// Mode 0 wraps another stream and reports read progress; mode 1 reads a local file.
public final class LocalFileSource extends DownloadStream {
    public final int mode;
    public Object stream;
    /**
     * In mode 0 this is the ReadProgressListener; in mode 1 it is the File to read.
     */
    public final Object source;

    public LocalFileSource(DownloadStream stream, ReadProgressListener source) {
        super(stream.taskKey, stream.url, stream.position, stream.length);
        this.mode = 0;
        this.stream = stream;
        this.source = source;
    }

    public LocalFileSource(String taskKey, File source, long position, long length) {
        // The file's absolute path is used as the stream's url.
        super(taskKey, source.getAbsolutePath(), position, length);
        this.mode = 1;
        this.source = source;
    }

    @Override
    public DownloadStream.OpenResult open() throws DownloadException {
        try {
            switch (this.mode) {
                case 0:
                    return ((DownloadStream) this.stream).open();
                // Every mode other than 0 reads a file; the constructors only set 0 or 1.
                default:
                    RandomAccessFile raf;
                    try {
                        File file = (File) this.source;
                        raf = new RandomAccessFile(file, "r");
                        // Stored before the seek, so close can still release the file if a later
                        // step in open fails.
                        this.stream = raf;
                    } catch (IOException e) {
                        File file2 = (File) this.source;
                        throw new DownloadFileException(file2, e);
                    }
                    // A failed seek is not wrapped and reaches the caller as a plain IOException.
                    raf.seek(this.position);
                    RandomAccessFile raf2 = (RandomAccessFile) this.stream;
                    if (raf2 == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    long fileSize = raf2.length();
                    // The constructor's length is not used. A 5000-byte file at position 1200
                    // reports 3800.
                    long length = fileSize - this.position;
                    String absolutePath = ((File) this.source).getAbsolutePath();
                    // Drops every ".tmp" and ".xdl" so a partial file gets the type of its real
                    // name, e.g. "clip.mp4.tmp" is typed as "clip.mp4"; subtitle extensions the
                    // platform does not know become "text/" plus the extension, anything else
                    // unknown is octet-stream.
                    String contentType = FileNameUtils.INSTANCE.guessMimeType(((File) this.source).getName());
                    // Range support is always reported as true, and the path doubles as the final
                    // URL.
                    return new DownloadStream.OpenResult(length, true, absolutePath, contentType, null);
            }
        } catch (Throwable t) {
            // sneakyThrow always throws; the throw keyword only tells the compiler this branch
            // never returns.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void close() throws DownloadException {
        switch (this.mode) {
            case 0:
                ((DownloadStream) this.stream).close();
                return;
            default:
                RandomAccessFile raf = (RandomAccessFile) this.stream;
                // Before open, or if open never created the file handle, there is nothing to
                // close.
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        throw new DownloadFileException((File) this.source, e);
                    }
                }
                return;
        }
    }

    @Override
    public int read(byte[] b, int off, int length) throws DownloadException {
        switch (this.mode) {
            case 0:
                int count = ((DownloadStream) this.stream).read(b, off, length);
                ((ReadProgressListener) this.source).onProgress(count, true);
                return count;
            default:
                try {
                    RandomAccessFile raf = (RandomAccessFile) this.stream;
                    if (raf != null) {
                        // Reads are not limited by length and return -1 at the end of the file.
                        return raf.read(b, off, length);
                    }
                    // Reached when read is called before open.
                    throw new IllegalStateException("Required value was null.");
                } catch (IOException e) {
                    throw new DownloadFileException((File) this.source, e);
                }
        }
    }

    @Override
    public String getFileName() {
        switch (this.mode) {
            case 0:
                return "CustomDataSourceWrapper";
            default:
                return "FileReadDataSource";
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
