/*
 * Invokes onCameraSelected, if set, only when the boolean result is true.
 */
package app.page

internal class ConfirmCallback(val owner: UploadPhotoDialog) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = if (p1) owner.onCameraSelected?.invoke() ?: Unit else Unit
}
