/*
 * Activity result contract that launches the camera to save a photo at a location it reserves
 * beforehand, and returns that location's Uri. createIntent names the image from the current time
 * in milliseconds, creates the target, keeps it in pendingUri and passes it as the capture output.
 * parseResult returns pendingUri only for RESULT_OK, so both calls must go through the same
 * instance, in that order. A second createIntent before the result replaces the stored Uri.
 */
package app.media2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import kotlin.Pair;

import kotlin.Unit;
import androidx.activity.result.contract.ActivityResultContract;

public final class CaptureImageContract extends ActivityResultContract {

    public Uri pendingUri;

    public CaptureImageContract () {
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public Intent createIntent (Context context, Object input) {
        // The input carries no data; any value other than a Unit fails this cast.
        Unit unit = (Unit) input;
        String str = "IMG_" + System.currentTimeMillis() + ".jpg";
        Uri uriForFile;
        // On Android 10 and up, a MediaStore image row is inserted under the DCIM relative path
        // with this display name and a JPEG mime type. Older versions get a file in the external
        // cache directory, shared through FileProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Pair[] pairs = new Pair[]{new Pair("_display_name", str), new Pair("mime_type", "image/jpeg"), new Pair("relative_path", Environment.DIRECTORY_DCIM)};
            ContentValues values = new ContentValues(3);
            // Copies the pairs into ContentValues by runtime type. All three values here are
            // strings, so only the String branch runs.
            for (Pair pair : pairs) {
                String key = (String) pair.component1();
                Object value = pair.component2();
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                } else if (value instanceof Integer) {
                    values.put(key, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value);
                } else if (value instanceof Float) {
                    values.put(key, (Float) value);
                } else if (value instanceof Double) {
                    values.put(key, (Double) value);
                } else if (value instanceof byte[]) {
                    values.put(key, (byte[]) value);
                } else if (value instanceof Byte) {
                    values.put(key, (Byte) value);
                } else if (value instanceof Short) {
                    values.put(key, (Short) value);
                } else {
                    throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + "\"");
                }
            }
            uriForFile = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File externalCacheDir = context.getExternalCacheDir();
            // The provider authority is the package name plus ".FileProvider". A null cache
            // directory leaves the parent path null, so the File is just the bare name.
            uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null, str));
        }
        this.pendingUri = uriForFile;
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, this.pendingUri);
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public Object parseResult (int resultCode, Intent intent) {
        // The camera writes into the Uri it was given, so the result Intent is not read.
        return resultCode == Activity.RESULT_OK ? this.pendingUri : null;
    }
}
