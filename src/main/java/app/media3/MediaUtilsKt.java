/*
 * Static media helpers: hex strings and file MD5, span placement on a SpannableStringBuilder, EXIF
 * reading from paths or content URIs, file access probing, copying URIs into the cache directory,
 * and folder size sums. The span helpers all go through setSpanSafely, which clamps indices and
 * swallows errors, so callers always get their builder back. Several helpers read the shared
 * AppUtils.appContext instead of a passed context, so that context must be set before they are
 * called.
 */
package app.media3;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import kotlin.io.CloseableKt;

import app.util.AppUtils;
import app.util.PayUtilsKt;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayDeque;

import app.upload2.PackageInfos;


import kotlin.text.StringsKt;

public final class MediaUtilsKt {
    /**
     * Masks each byte with 255 to drop sign extension and pads it to two hex digits, so -1 becomes
     * "ff" and 10 becomes "0a". Null input returns null.
     */
    public static final String toHex(byte[] bytes) {
        String result;
        if (bytes != null) {
            int length = bytes.length;
            StringBuilder builder = new StringBuilder(length * 2);

            for (int i = 0; i < length; ++i) {
                String hex = Integer.toHexString(bytes[i] & 255);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }

                builder.append(hex);
            }

            result = builder.toString();
        } else {
            result = null;
        }

        return result;
    }

    public static final SpannableStringBuilder applyClickSpan(SpannableStringBuilder builder, int color, Integer start, Integer end, kotlin.jvm.functions.Function0<kotlin.Unit> action
        ) {
        // A null start defaults to 0 and a null end to the full length, so passing both as null
        // makes the whole text clickable.
        return setSpanSafely(builder, (Object)(new ClickableColorSpan(color, action)), start != null ? (Integer)start : 0, end != null ? (Integer)end : builder.length());
    }

    public static final SpannableStringBuilder applyColorSpan(SpannableStringBuilder builder, int color, int start, Integer end) {
        return setSpanSafely(builder, (Object)(new ForegroundColorSpan(color)), start, end);
    }

    public static final ExifInterface openImageSource(String path) throws IOException {
        ExifInterface source;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isUri = false;
            if (path.startsWith("content://") || path.startsWith("file://")) {
                isUri = true;
            }

            if (!isUri) {
                source = new ExifInterface(path);
                return source;
            }

            Uri uri = Uri.parse(path);
            AssetFileDescriptor descriptor = uri != null ? AppUtils.appContext.getContentResolver().openAssetFileDescriptor(uri, "r") : null;
            FileDescriptor fd = descriptor != null ? descriptor.getFileDescriptor() : null;
            if (fd != null) {
                try {
                    source = new ExifInterface(fd);
                } finally {
                    // The descriptor is closed once ExifInterface has been built, and also when
                    // construction throws.
                    PayUtilsKt.closeQuietly(descriptor);
                }
                return source;
            }

            source = new ExifInterface(path);
        } else {
            source = new ExifInterface(path);
        }

        return source;
    }

    /**
     * Returns true if the file can be opened, or otherwise if mkdirs succeeds in creating it as a
     * directory chain. On Q and later the check opens the file through the FileProvider authority
     * taken from the "file_provider" metadata, so the file must lie under a path that provider
     * shares. Earlier versions only test whether the file exists.
     */
    public static final boolean ensureFileAccessible(File file, Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean accessible;
        if (sdkInt >= Build.VERSION_CODES.Q) {
            accessible = false;
            try {
                Uri uri;
                if (sdkInt < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(file);
                } else {
                    String authority = PackageInfos.getMetaData("file_provider");
                    uri = FileProvider.getUriForFile(context, authority == null ? "" : authority, file);
                }

                AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
                if (descriptor != null) {
                    // The descriptor is opened only to prove the file is readable, and it is
                    // closed right away.
                    PayUtilsKt.closeQuietly(descriptor);
                    accessible = true;
                }
            } catch (FileNotFoundException e) {
                accessible = false;
            }
        } else {
            accessible = file.exists();
        }

        // mkdirs also returns false when the path already exists or cannot be created.
        return accessible ? true : file.mkdirs();
    }

    /**
     * Copies a URI into the cache directory under its display name and returns the new path. It
     * returns null when no usable name is found or the copy throws. Bit 2 of defaultMask selects
     * the application context instead of the given one.
     */
    public static String copyUriToCache(Uri uri, String defaultName, Context context, int defaultMask) {
        Context ctx;
        if ((defaultMask & 2) != 0) {
            ctx = AppUtils.appContext;
        } else {
            ctx = context;
        }

        File cacheDir = ctx.getCacheDir();
        String name = null;
        if (kotlin.jvm.internal.Intrinsics.areEqual("content", uri.getScheme())) {
            try {
                Cursor cursor = ctx.getApplicationContext().getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                if (cursor != null) {
                    Throwable failure = null;
                    try {
                        // getColumnIndex returns -1 when the provider has no such column, and
                        // getString can then throw; the outer catch falls through to the
                        // path-based name.
                        name = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("_display_name")) : null;
                    } catch (Throwable e) {
                        failure = e;
                        throw e;
                    } finally {
                        // closeFinally closes the cursor and attaches any close error to the
                        // exception already thrown instead of replacing it.
                        CloseableKt.closeFinally(cursor, failure);
                    }
                }
            } catch (Exception e) {
                // the name is then taken from the uri path
            }
        }

        if (name == null) {
            name = uri.getPath();
            if (name != null) {
                int slashIndex = name.lastIndexOf('/');
                if (slashIndex != -1) {
                    name = name.substring(slashIndex + 1);
                }
            }
        }

        if (name != null) {
            // Keeping only the last name element turns a name like "sub/../x.png" into "x.png",
            // which keeps the file inside the cache directory. "." and ".." are dropped for the
            // same reason.
            name = new File(name).getName();
            if (name.equals(".") || name.equals("..")) {
                name = null;
            }
        }

        String path = null;
        if (name != null && name.length() != 0) {
            // A cache file with the same name is overwritten.
            path = (new StringBuilder()).append(cacheDir.toString()).append(File.separator).append(name).toString();

            try {
                InputStream input = ctx.getContentResolver().openInputStream(uri);
                if (input != null) {
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(path);
                        kotlin.io.ByteStreamsKt.copyTo(input, output, 8192);
                    } finally {
                        PayUtilsKt.closeQuietly(input);
                        if (output != null) {
                            PayUtilsKt.closeQuietly(output);
                        }
                    }
                }
            } catch (Exception e) {
                // null is returned if copying failed
                path = null;
            }
        }

        return path;
    }

    /**
     * Adds up the sizes of all regular files under a directory using a breadth-first queue. For a
     * regular file or a missing path it returns File.length, which is 0 when the path is missing.
     */
    public static final long getFolderSize(File folder) {
        if (!folder.isFile() && folder.exists()) {
            long size = 0L;
            ArrayDeque<File> queue = new ArrayDeque<>();
            queue.addLast(folder);

            while (!queue.isEmpty()) {
                // The head is peeked with getFirst and removed only after its children are queued,
                // so every entry is visited exactly once.
                File topFile = queue.getFirst();
                if (topFile.isFile()) {
                    size += topFile.length();
                } else {
                    File[] listFile = topFile.listFiles();
                    if (listFile != null) {
                        for (File file : listFile) {
                            queue.addLast(file);
                        }
                    }
                }

                queue.pollFirst();
            }

            return size;
        } else {
            return folder.length();
        }
    }

    /**
     * Clamps the range to the builder before setting the span. With length 5, start -2 and end 10
     * become 0..5, and start 4 with end 2 becomes an empty 4..4. A start past the length is not
     * clamped, so setSpan throws, the error is printed, and the builder comes back without the
     * span.
     */
    public static final SpannableStringBuilder setSpanSafely(SpannableStringBuilder builder, Object span, int start, Integer end) {
        try {
            try {
                int endIndex = end != null ? (Integer)end : builder.length();
                if (start < 0) {
                    start = 0;
                }

                if (endIndex > builder.length()) {
                    endIndex = builder.length();
                }

                int safeEnd = endIndex;
                if (start > safeEnd) {
                    safeEnd = start;
                }

                // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE: text inserted at the span's start
                // joins the span, and text inserted at its end does not.
                builder.setSpan(span, start, safeEnd, 17);
                return builder;
            } catch (Exception e) {
                e.printStackTrace();
                return builder;
            }
        } catch (Throwable e) {
            // errors are ignored as well
        }

        return builder;
    }

    /**
     * Inserts a one-character placeholder at start and covers it with a padded image span, so the
     * image is drawn in that character's place. A null resId returns the builder unchanged.
     */
    public static SpannableStringBuilder insertImageSpan(SpannableStringBuilder builder, Integer resId, int start, Integer padding, int defaultMask) {
        if (resId != null) {
            int resourceId = ((Number)resId).intValue();
            Context context = AppUtils.appContext;
            // the span always uses its default padding
            PaddedImageSpan padded = new PaddedImageSpan(context, resourceId, null);

            try {
                try {
                    // An out-of-range start makes insert throw; the error is printed and the
                    // builder is returned unchanged.
                    builder.insert(start, (CharSequence)"x");
                    builder.setSpan(padded, start, start + 1, 17);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                // errors are ignored as well
            }
        }

        return builder;
    }

    /**
     * Reads the file through MD5 in 16 KB chunks and returns the 32-character lowercase hex
     * digest. It returns null when the file is missing or reading fails; only an error while
     * closing the stream escapes as IOException.
     */
    public static final String computeMd5(File file) throws IOException {
        if (!file.exists()) {
            return null;
        } else {
            FileInputStream stream = null;

            String md5;
            try {
                md5 = null;
                stream = new FileInputStream(file);
                int len = 16384;
                byte[] data = new byte[len];
                MessageDigest digester = MessageDigest.getInstance("MD5");

                int read;
                while((read = stream.read(data, 0, len)) != -1) {
                    digester.update(data, 0, read);
                }

                byte[] digest = digester.digest();
                md5 = toHex(digest);
            } catch (Exception e) {
                md5 = null;
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }

            return md5;
        }
    }

    /**
     * Copies a URI's content into a new "image_picker" temp file in the cache directory and
     * returns its path. The extension is the text after the last dot of the URI path, so
     * "/x/photo.png" gives ".png" and "/x/photo" gives ".jpg". It returns null if the stream
     * cannot be opened.
     */
    public static final String copyUriToTempFile(Uri uri) {
        File tempFile = null;
        String ext;
        InputStream input;
        try {
            String path = uri.getPath();
            String suffix;
            if (path != null) {
                try {
                    if (path.lastIndexOf(".") != -1) {
                        suffix = path.substring(path.lastIndexOf(".") + 1);
                    } else {
                        suffix = null;
                    }
                } catch (Exception e) {
                    suffix = null;
                }
            } else {
                suffix = null;
            }

            ext = "." + (suffix == null || suffix.length() == 0 ? "jpg" : suffix);
            input = AppUtils.appContext.getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            return null;
        }

        try {
            Throwable inputFailure = null;
            try {
                tempFile = File.createTempFile("image_picker", ext, AppUtils.appContext.getCacheDir());
                if (tempFile != null) {
                    // deleteOnExit only registers removal for normal VM shutdown; until then the
                    // file stays in the cache directory.
                    tempFile.deleteOnExit();
                }

                if (tempFile != null) {
                    OutputStream output = new BufferedOutputStream(new FileOutputStream(tempFile), 8192);
                    Throwable outputFailure = null;
                    try {
                        if (input != null) {
                            try {
                                byte[] buffer = new byte[4096];
                                int read;
                                while ((read = input.read(buffer)) != -1) {
                                    output.write(buffer, 0, read);
                                }
                            } catch (Exception e) {
                                // a failed copy removes the temp file and returns null
                                tempFile.delete();
                                tempFile = null;
                            } finally {
                                output.flush();
                            }
                        }
                    } catch (Throwable e) {
                        outputFailure = e;
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(output, outputFailure);
                    }
                }
            } catch (Throwable e) {
                inputFailure = e;
                throw e;
            } finally {
                // The input stream is closed on every path, and any close error is attached to an
                // earlier failure.
                CloseableKt.closeFinally(input, inputFailure);
            }
        } catch (Exception e) {
            // the temp file path is returned if the file was created
        }

        return tempFile != null ? tempFile.getPath() : null;
    }
}
