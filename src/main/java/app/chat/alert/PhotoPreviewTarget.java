package app.chat.alert;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.log2.AppLogger;
import app.util.PayUtilsKt;

import com.dradalio.app.R;
import com.dradalio.app.ui.activity.PhotoPreviewActivity;

import java.io.File;

/**
 * Receives the downloaded image file for PhotoPreviewActivity and switches the screen to local
 * display, or closes it on failure.
 */
public final class PhotoPreviewTarget extends f4.c_2 {
    public final PhotoPreviewActivity activity;

    public PhotoPreviewTarget(PhotoPreviewActivity photoPreviewActivity) {
        super();
        this.activity = photoPreviewActivity;
    }

    @Override
    public void j(Drawable drawable) {
    }

    @Override
    public void d(Object resource, g4.f_2 transition) {
        File file = (File) resource;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: fills the option dimensions without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // The file URI's path is set before loadLocalImage is called.
        this.activity.setLocalUriStr(Uri.fromFile(file).getPath());
        this.activity.loadLocalImage();
    }

    @Override
    public void f(Drawable drawable) {
        AppLogger appLogger = AppLogger.INSTANCE;
        StringBuilder sb = android.support.v4.media.StringBuilderHelper.newBuilder("loadRemoteImage failed url:");
        sb.append(this.activity.getRemoteUriStr());
        appLogger.delegate.getLogger().e("PhotoPreviewActivity", sb.toString());
        PayUtilsKt.showToastResFromObject(this, R.string.fl, null, null, null, 0, null, null, null, 254);
        // The preview closes right after the failure toast.
        this.activity.finish();
    }
}
