package app.chat.charge;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.dradalio.app.ui.activity.main.im.ChargeImageActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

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
            try {
                ChargeImageActivity chargeImageActivity = this.activity;
                AppCompatImageView appCompatImageView = chargeImageActivity.photoView;
                appCompatImageView.setImageBitmap(resource);
            } catch (Error e) {
                e.printStackTrace();
            } finally {
                ChargeImageActivity chargeImageActivity2 = this.activity;
                AppCompatImageView appCompatImageView2 = chargeImageActivity2.photoView;
                appCompatImageView2.setVisibility(View.VISIBLE);
            }
        } else {
            AppLogger.debug("PayActImage", "show longPhotoView");
            ImageSource bitmap = ImageSource.bitmap(resource);
            try {
                ChargeImageActivity chargeImageActivity3 = this.activity;
                SubsamplingScaleImageView subsamplingScaleImageView = chargeImageActivity3.largeImageView;
                subsamplingScaleImageView.setImage(bitmap);
            } catch (Error e2) {
                e2.printStackTrace();
            } finally {
                ChargeImageActivity chargeImageActivity4 = this.activity;
                SubsamplingScaleImageView subsamplingScaleImageView2 = chargeImageActivity4.largeImageView;
                subsamplingScaleImageView2.setVisibility(View.VISIBLE);
            }
        }
        // Reached on both paths, so the progress bar is hidden whether or not the image was set.
        ChargeImageActivity chargeImageActivity5 = this.activity;
        ProgressBar progressBar = chargeImageActivity5.progressBar;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
