/*
 * Runs the owner's onPhotoSelected callback only when the result is true and the callback is set.
 */
package app.page

class RateResultListener(private val owner: UploadPhotoDialog) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            owner.onPhotoSelected?.invoke()
        }
    }
}
