/*
 * Delivers a picked Uri to the last image slot of an upload panel. For every kind, a non-null Uri
 * is set on the panel's last child if that child is an UploadImageView.
 */
package app.upload;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;

import com.dradalio.app.widgets.upload.FbUploadImagePanel;
import com.dradalio.app.widgets.upload.UploadImageView;

public final class PanelUriCallback implements ActivityResultCallback {
    public final int kind;
    public final FbUploadImagePanel panel;

    public PanelUriCallback(FbUploadImagePanel panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0: {
                LinearLayout layout = this.panel;
                // A result that is not a Uri throws ClassCastException here; null is ignored.
                Uri uri = (Uri) result;
                if (uri != null) {
                    // With 3 children the target is index 2; an empty panel gives -1 and nothing
                    // happens.
                    int lastIndex = layout.getChildCount() - 1;
                    if (lastIndex >= 0) {
                        View lastChild = layout.getChildAt(lastIndex);
                        // A trailing view of another type is skipped silently.
                        if (lastChild instanceof UploadImageView) {
                            ((UploadImageView) lastChild).setUri(uri);
                        }
                    }
                }
                break;
            }
            default: {
                // Identical to kind 0, so every kind behaves the same.
                LinearLayout layout = this.panel;
                Uri uri = (Uri) result;
                if (uri != null) {
                    int lastIndex = layout.getChildCount() - 1;
                    if (lastIndex >= 0) {
                        View lastChild = layout.getChildAt(lastIndex);
                        if (lastChild instanceof UploadImageView) {
                            ((UploadImageView) lastChild).setUri(uri);
                        }
                    }
                }
                break;
            }
        }
    }
}
