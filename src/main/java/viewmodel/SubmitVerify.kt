package viewmodel

import app.upload2.UploadFileUrlCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sns.frame.viewmodel.LiveFrameModel

/**
 * Submits the verification photo at path through the upload flow, under the attachment name
 * "verify" that the uploader takes as the user's verification. liveState gets true once the photo
 * is held by the server, false for a missing file or a refused upload.
 */
suspend fun submitVerify(model: LiveFrameModel, path: String) {
    val url = withContext(Dispatchers.IO) { UploadFileUrlCoroutine(path, "verify").upload() }
    model.liveState.value = !url.isNullOrBlank()
}
