/*
 * Bottom sheet offering gallery or camera as the photo source. Each button reports its click, asks
 * PermissionChecker for the needed permissions with a listener that holds this dialog, then
 * dismisses at once without waiting for the permission result. The constructor tag is passed only
 * to the camera permission requester.
 */
package app.page

import app.upload2.EventReporter
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ImageGridBinding
import app.holder.ClickHolder
import com.dradalio.app.model.CameraPermissionRequester
import com.dradalio.app.model.PermissionRequester
import com.dradalio.app.model.PhotoPermissionRequester
import app.ui.window.ScreenMetrics
import app.media3.PermissionChecker
import app.overlay.BottomSheetBase

class UploadPhotoDialog(context: Context, tag: String) : BottomSheetBase(context) {

    var onPhotoSelected: (() -> Unit)? = null

    var onCameraSelected: (() -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater): View {
        val binding = ImageGridBinding.inflate(inflater)
        binding.setViewModel(this)
        return binding.root
    }

    override fun initWindow() {
        setGravity(Gravity.BOTTOM)
        getContentLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT
        getContentLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getContentLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ScreenMetrics.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

    val photoClick = ClickHolder {
        EventReporter.instance.report("loggin_uploadphoto_popup_photo_click", false)
        // The gallery path asks only for photo permission and hands the outcome to
        // RateResultListener.
        PermissionChecker.requestPermissions(
            context,
            arrayOf<PermissionRequester>(PhotoPermissionRequester()),
            true,
            RateResultListener(this@UploadPhotoDialog)
        )
        dismiss()
    }

    val cameraClick = ClickHolder {
        EventReporter.instance.report("loggin_uploadphoto_popup_camera_click", false)
        // The camera path asks for both photo and camera permission, the camera requester
        // receiving the tag, and reports through ConfirmCallback.
        PermissionChecker.requestPermissions(
            context,
            arrayOf<PermissionRequester>(
                PhotoPermissionRequester(),
                CameraPermissionRequester(tag)
            ),
            true,
            ConfirmCallback(this@UploadPhotoDialog)
        )
        dismiss()
    }

}
