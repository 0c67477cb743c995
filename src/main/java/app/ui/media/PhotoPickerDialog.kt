/*
 * Bottom sheet offering photo access, photo plus camera access, or cancel. Its layout gets the
 * dialog as view model, so its rows reach the three ClickHolder fields. Each permission row asks
 * PermissionChecker for its requesters and calls the owner's callback only on a true result.
 */
package app.ui.media

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.binding.ItemBinding
import app.holder.ClickHolder
import app.media3.PermissionChecker
import app.overlay.BottomSheetBase
import com.dradalio.app.R
import com.dradalio.app.model.CameraPermissionRequester
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.PhotoPermissionRequester

class PhotoPickerDialog(context: Context, rationale: String) : BottomSheetBase(context) {

    var onPhotoAllowed: (() -> Unit)? = null
    var onPhotoAndCameraAllowed: (() -> Unit)? = null
    override fun createView(inflater: LayoutInflater): View =
        ItemBinding.inflate(inflater, null, false).apply {
            setViewModel(this@PhotoPickerDialog)
        }.root


    override fun configureWindow() {
        setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.a4n)
    }

    val photoItem = ClickHolder {
        PermissionChecker.requestPermissions(context, arrayOf<PermissionRequester>(PhotoPermissionRequester()), true) {
            if (it) onPhotoAllowed?.invoke()
        }
        // dismiss() follows the request call itself, not its result callback.
        dismiss()
    }

    val photoCameraItem = ClickHolder {

        // The rationale goes only to the camera requester.
        PermissionChecker.requestPermissions(context, arrayOf<PermissionRequester>(PhotoPermissionRequester(), CameraPermissionRequester(rationale)), true) {
            if (it) onPhotoAndCameraAllowed?.invoke()
        }
        dismiss()
    }


    val cancelItem = ClickHolder {
        dismiss()
    }
}
