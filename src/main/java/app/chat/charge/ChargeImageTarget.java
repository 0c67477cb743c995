/*
 * Glide target that shows a loaded bitmap in the charge image activity, choosing between its
 * photoView and its largeImageView by aspect ratio. Images more than 2.3 times taller than wide
 * are wrapped in a subsampling ImageSource for the large view, and all others go to photoView. The
 * chosen view is made visible in a finally block even when setting the image throws an Error, and
 * the progress bar is hidden after either branch.
 */
package app.chat.charge;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dradalio.app.ui.activity.main.im.ChargeImageActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import app.log2.AppLogger;

public final class ChargeImageTarget extends CustomTarget<Bitmap> {
    public final ChargeImageActivity activity;

    public ChargeImageTarget(ChargeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        boolean usePhotoView = true;
        // The width check avoids a division by zero. The ratio is a floating-point quotient, so
        // 1000x2000 gives 2.0 and uses photoView, while 1000x2900 gives 2.9 and uses largeImageView.
        if (resource.getWidth() > 0 && (double) resource.getHeight() / resource.getWidth() > 2.3d) {
            usePhotoView = false;
        }
        if (usePhotoView) {
            AppLogger.debug("PayActImage", "show photoView");
            // Only Error is caught here, and it is just printed; the finally block still reveals
            // the view, which may then be empty.
            try {
                this.activity.photoView.setImageBitmap(resource);
            } catch (Error e) {
                e.printStackTrace();
            } finally {
                this.activity.photoView.setVisibility(View.VISIBLE);
            }
        } else {
            AppLogger.debug("PayActImage", "show longPhotoView");
            ImageSource bitmap = ImageSource.bitmap(resource);
            try {
                this.activity.largeImageView.setImage(bitmap);
            } catch (Error e2) {
                e2.printStackTrace();
            } finally {
                this.activity.largeImageView.setVisibility(View.VISIBLE);
            }
        }
        // Runs after both branches and after a caught Error, so the spinner never stays up once a
        // bitmap arrives.
        this.activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * Empty: clearing the load leaves both views and the progress bar as they are.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
