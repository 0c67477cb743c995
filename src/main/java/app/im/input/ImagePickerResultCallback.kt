/*
 * Receives a permission result and launches the camera only when it is granted. A denial does
 * nothing.
 */
package app.im.input

import com.dradalio.app.im.widget.InputBar

class ImagePickerResultCallback(private val inputBar: InputBar) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        if (granted) {
            inputBar.cameraLauncher?.launch(null, null)
        }
    }
}
