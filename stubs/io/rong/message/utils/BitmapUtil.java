package io.rong.message.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import io.rong.common.FileUtils;

import java.io.InputStream;

/** Stand-in for the IM SDK's bitmap helpers (the SDK is not served): decodes and scales images named by Uri. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** Decodes uri with opts; with inJustDecodeBounds only opts is filled and null comes back. */
    public static Bitmap getFactoryBitmap(Context context, Uri uri, BitmapFactory.Options opts) {
        if (uri == null) return null;
        try (InputStream in = open(context, uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, opts);
        } catch (Exception e) {
            return null;
        }
    }

    private static InputStream open(Context context, Uri uri) throws Exception {
        if (FileUtils.uriStartWithContent(uri)) {
            return context.getContentResolver().openInputStream(uri);
        }
        String path = FileUtils.uriStartWithFile(uri) ? uri.getPath() : uri.toString();
        return new java.io.FileInputStream(path);
    }

    /**
     * A bitmap whose longer side is at most sizeLimit and whose shorter side is at least minSize
     * where the image allows it.
     */
    public static Bitmap getThumbBitmap(Context context, Uri uri, int sizeLimit, int minSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        getFactoryBitmap(context, uri, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) return null;
        int longer = Math.max(width, height);
        int shorter = Math.min(width, height);
        float scale = longer > sizeLimit ? (float) sizeLimit / longer : 1f;
        if (shorter * scale < minSize) {
            scale = Math.min(1f, (float) minSize / shorter);
        }
        return decodeScaled(context, uri, width, height, scale);
    }

    /** A bitmap whose longer side is at most size. */
    public static Bitmap getNewResizedBitmap(Context context, Uri uri, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        getFactoryBitmap(context, uri, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) return null;
        int longer = Math.max(width, height);
        float scale = longer > size ? (float) size / longer : 1f;
        return decodeScaled(context, uri, width, height, scale);
    }

    private static Bitmap decodeScaled(Context context, Uri uri, int width, int height, float scale) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sample = 1;
        while (scale * sample * 2 <= 1f) {
            sample *= 2;
        }
        opts.inSampleSize = sample;
        Bitmap decoded = getFactoryBitmap(context, uri, opts);
        if (decoded == null) return null;
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        if (decoded.getWidth() == targetWidth && decoded.getHeight() == targetHeight) return decoded;
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
        if (scaled != decoded) decoded.recycle();
        return scaled;
    }
}
