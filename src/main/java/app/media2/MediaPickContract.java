/*
 * One contract class covering three pickers, chosen by the mode passed to the constructor. Mode 0
 * opens ChargeImageActivity with a path string and returns its PayImageResult parcel. Mode 1 opens
 * a system content picker for images or videos, and any other mode one for videos only; both
 * return the chosen Uri. createIntent and parseResult switch on the same mode, so the input and
 * output types depend on it: String in and PayImageResult out for 0, Unit in and Uri out
 * otherwise.
 */
package app.media2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.dradalio.app.ui.activity.main.im.ChargeImageActivity;

import kotlin.Unit;
import androidx.activity.result.contract.ActivityResultContract;

public final class MediaPickContract extends ActivityResultContract {

    public final int mode;

    public MediaPickContract (int i) {
        mode = i;
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public Intent createIntent (Context context, Object input) {
        // Mode 1 and every other mode share buildGetContentIntent, which applies its own mode
        // split to pick the mime types.
        switch (mode) {
            case 1: {
                Unit unit = (Unit) input;
                return buildGetContentIntent(context);
            }
            case 0: {
                String str = (String) input;
                Intent intent = new Intent(context, ChargeImageActivity.class);
                intent.putExtra("path", str);
                return intent;
            }
            default: {
                Unit unit = (Unit) input;
                return buildGetContentIntent(context);
            }
        }
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public Object parseResult (int resultCode, Intent intent) {
        switch (mode) {
            case 1: {
                return parseUri(resultCode, intent);
            }
            case 0: {
                Parcelable parcelableExtra;
                ChargeImageActivity.PayImageResult payImageResult = null;
                // -1 is Activity.RESULT_OK. A cancelled result, a missing intent or a missing
                // "done_result" extra all give null.
                if (resultCode == -1 && intent != null && (parcelableExtra = intent.getParcelableExtra("done_result")) != null) {
                    payImageResult = (ChargeImageActivity.PayImageResult) parcelableExtra;
                }
                return payImageResult;
            }
            default: {
                return parseUri(resultCode, intent);
            }
        }
    }

    public Intent buildGetContentIntent (Context context) {
        switch (mode) {
            case 1: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"})
                                .addCategory(Intent.CATEGORY_OPENABLE)
                                .setType("*/*");
                return intent;
            }
            default: {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                                .addCategory(Intent.CATEGORY_OPENABLE)
                                .setType("video/*");
                return intent;
            }
        }
    }

    /**
     * Both branches behave the same: they return the data Uri for RESULT_OK with an intent,
     * otherwise null.
     */
    public Uri parseUri (int resultCode, Intent intent) {
        switch (mode) {
            case 1: {
                Uri uri;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    uri = intent.getData();
                } else {
                    uri = null;
                }
                return uri;
            }
            default: {
                Uri uri;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    uri = intent.getData();
                } else {
                    uri = null;
                }
                return uri;
            }
        }
    }
}
