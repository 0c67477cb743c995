package app.viewmodel2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.storage2.AppSettings
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Runs when the overlay permission guide is confirmed: the guide at the top of the list goes away
 * and the system page that grants the app the overlay permission opens.
 */
class OverlayPermissionConfirmTask(private val viewModel: IMViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppSettings.setOverlayDismissed(false)
        viewModel.sessionFlag.setValue(false)
        val context = AppUtils.appContext
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
