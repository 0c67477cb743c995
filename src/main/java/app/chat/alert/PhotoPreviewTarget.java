/*
 * Glide target that receives a downloaded image file for PhotoPreviewActivity. On success it gives
 * the activity the file's path and asks it to load the local image. On failure it logs the remote
 * URL, shows a toast and finishes the activity. Clearing the load needs no action here.
 */
package app.chat.alert;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.log2.AppLogger;
import app.util.PayUtilsKt;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.PhotoPreviewActivity;

import java.io.File;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class PhotoPreviewTarget extends CustomTarget<File> {
    public final PhotoPreviewActivity activity;

    public PhotoPreviewTarget(PhotoPreviewActivity photoPreviewActivity) {
        super();
        this.activity = photoPreviewActivity;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(File file, Transition<? super File> transition) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile read only the image header into options without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        this.activity.setLocalUriStr(Uri.fromFile(file).getPath());
        this.activity.loadLocalImage();
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        AppLogger appLogger = AppLogger.INSTANCE;
        StringBuilder sb = new StringBuilder("loadRemoteImage failed url:");
        sb.append(this.activity.getRemoteUriStr());
        appLogger.backend.getLogger().e("PhotoPreviewActivity", sb.toString());
        // The toast text comes from a string resource, and the activity is closed right after, so
        // a failed download ends the preview.
        PayUtilsKt.showToastResFromObject(this, R.string.fl, null, null, null, 0, null, null, null, 254);
        this.activity.finish();
    }
}
