/*
 * Glide transcoder that turns a Bitmap resource into JPEG bytes at quality 100, returned as a byte
 * array resource.
 */
package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import resource.ByteArrayResource;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, os);
        // The bitmap resource is recycled once its bytes are written, so callers must not use it
        // afterwards.
        toTranscode.recycle();
        return new ByteArrayResource(os.toByteArray());
    }
}
