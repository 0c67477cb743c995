/*
 * Receives activity results for an InputBar, with the branch set by type. Type 0 gets a Uri and
 * passes its string to the bar's album launcher. Any other type gets a
 * ChargeImageActivity.PayImageResult and sends that image with its pay choice. A null result does
 * nothing.
 */
package app.im.input;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.dradalio.app.im.widget.InputBar;
import com.dradalio.app.ui.activity.main.im.ChargeImageActivity;

public final class ResultCallback implements ActivityResultCallback {
    /**
     * 0 expects a Uri result; any other value expects a PayImageResult, and a mismatch fails the
     * cast.
     */
    public final int type;
    public final InputBar inputBar;

    @Override
    public final void onActivityResult(final Object o) {
        switch (this.type) {

            case 0: {
                final InputBar inputBar2 = this.inputBar;
                final Uri uri = (Uri)o;
                if (uri != null) {
                    final ActivityResultLauncher<String> albumLauncher = inputBar2.getAlbumLauncher();
                    if (albumLauncher != null) {
                        // Chains a second launch: the first result's Uri string becomes the album
                        // launcher's input, with no launch options.
                        albumLauncher.launch(uri.toString(), null);
                    }
                }
                return;
            }
            default: {
                final InputBar inputBar = this.inputBar;
                final ChargeImageActivity.PayImageResult result = (ChargeImageActivity.PayImageResult)o;
                if (result != null) {
                    // The file path and pay selection go to sendImage together.
                    inputBar.sendImage(result.getFilePath(), result.getSelectPay());
                }
                return;
            }
        }
    }

    public ResultCallback(final InputBar inputBar, final int type) {
        this.type = type;
        this.inputBar = inputBar;
    }
}
