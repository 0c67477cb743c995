/*
 * Handles activity results for an UploadImageView, with the kind fixed at construction choosing
 * how the result is read. Kind 0 takes a picked image path, shows it, and either starts an upload
 * or records the path as a local-only UploadInfo. Every other kind takes a Uri and forwards it as
 * a string to the view's uriLauncher.
 */
package app.upload;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import app.shape.CornerShaper;
import app.util.PayUtilsKt;
import com.dradalio.app.model.main.me.UploadInfo;
import com.dradalio.app.widgets.upload.UploadImageView;
import com.dradalio.app.widgets.upload.UploadState;

public final class ImageUploadCallback implements ActivityResultCallback {
    public final int kind;
    public final UploadImageView imageView;

    public ImageUploadCallback(UploadImageView imageView, int kind) {
        this.kind = kind;
        this.imageView = imageView;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The result's runtime type must match the kind: a String for 0 and a Uri otherwise, or
        // the cast throws ClassCastException.
        switch (this.kind) {
            case 0: {
                UploadImageView view = this.imageView;
                String path = (String) result;
                // A null result leaves the view and its upload state untouched.
                if (path != null) {
                    // Shows the picked image at once, with corners rounded by 6 scaled, whatever
                    // the upload outcome.
                    view.getPhotoNIV().getDelegate().url(path)
                            .transform(new CornerShaper(PayUtilsKt.calculateScale(6, null, 1))).load();
                    if (view.getNeedUpload()) {
                        view.uploadImage(path);
                        view.applyUploadState(UploadState.UPLOADING, 0);
                    } else {
                        // Without an upload, the local path is kept in a fresh UploadInfo so the
                        // view still holds the chosen file.
                        UploadInfo info = new UploadInfo();
                        info.setLocalPath(path);
                        view.setUploadInfo(info);
                        view.applyUploadState(UploadState.NO_NEED_UPLOAD, 0);
                    }
                }
                break;
            }
            case 1: {
                Uri uri = (Uri) result;
                if (uri != null) {
                    ActivityResultLauncher<String> launcher = this.imageView.uriLauncher;
                    // The launcher is optional; when none is set, the Uri is dropped.
                    if (launcher != null) {
                        launcher.launch(uri.toString(), null);
                    }
                }
                break;
            }
            default: {
                Uri uri = (Uri) result;
                if (uri != null) {
                    ActivityResultLauncher<String> launcher = this.imageView.uriLauncher;
                    if (launcher != null) {
                        launcher.launch(uri.toString(), null);
                    }
                }
            }
        }
    }

}
