package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.dradalio.app.ui.activity.profile.ClipPhotoActivity

/**
 * Result contract whose input and result are fixed by mode: 1 opens ClipPhotoActivity on the image
 * given as a path or uri string and gives the path of the clipped file ("clip_result"); any other
 * mode picks an image and gives its uri. A cancelled result gives null.
 */
@Suppress("UNCHECKED_CAST")
class PickImageContract<I, O>(val mode: Int) : ActivityResultContract<I, O>() {

    override fun createIntent(context: Context, input: I): Intent =
        if (mode == 1) {
            Intent(context, ClipPhotoActivity::class.java).putExtra("path", input as String?)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        }

    override fun parseResult(resultCode: Int, intent: Intent?): O {
        if (resultCode != Activity.RESULT_OK || intent == null) return null as O
        return (if (mode == 1) intent.getStringExtra("clip_result") else intent.data as Uri?) as O
    }
}
