package app.media3

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.dradalio.app.model.PermissionRequester
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for groups of runtime permissions (PermissionRequester) and tells the caller whether all
 * the requisite ones are granted. Each asked group hears onRequest, then onGranted or onDenied.
 */
object PermissionChecker {
    private val requestCount = AtomicInteger()

    /** Storage permissions that Android 13 and later no longer grant to apps. */
    private val storagePermissions = setOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * A group is requisite when at least one of its permissions can still be granted on this
     * Android version; a storage-only group is not, from Android 13 on.
     */
    @JvmStatic
    fun checkRequisite(requester: PermissionRequester): Boolean =
        requester.permissions.any { Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || it !in storagePermissions }

    private fun isGranted(context: Context, requester: PermissionRequester): Boolean =
        requester.permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    private fun Context.findActivity(): Activity? {
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * Asks for the requisite groups not granted yet and calls callback with true once all of them
     * are granted. Without an activity to ask from, the callback gets false when something is
     * missing. showTips is taken for the callers' sake; no extra tips dialog is shown here.
     */
    @JvmStatic
    fun requestPermissions(
        context: Context,
        requesters: Array<out PermissionRequester>,
        showTips: Boolean,
        callback: (Boolean) -> Unit
    ) {
        val missing = requesters.filter { it.requisite && !isGranted(context, it) }
        if (missing.isEmpty()) {
            callback(true)
            return
        }
        val activity = context.findActivity() as? ComponentActivity
        if (activity == null) {
            callback(false)
            return
        }
        missing.forEach { it.onRequest() }
        val permissions = missing.flatMap { it.permissions }.distinct().toTypedArray()
        val key = "permission_checker_" + requestCount.incrementAndGet()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            key,
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            var all = true
            missing.forEach { requester ->
                if (isGranted(activity, requester)) {
                    requester.onGranted()
                } else {
                    all = false
                    requester.onDenied()
                }
            }
            launcher?.unregister()
            callback(all)
        }
        launcher.launch(permissions)
    }

    /** The same as requestPermissions. */
    @JvmStatic
    fun request(
        context: Context,
        requesters: Array<out PermissionRequester>,
        showTips: Boolean,
        callback: (Boolean) -> Unit
    ) = requestPermissions(context, requesters, showTips, callback)
}

/** Asks for the groups from this context; see PermissionChecker.requestPermissions. */
fun Context.requestPermissions(
    requesters: Array<out PermissionRequester>,
    allowTipsDialog: Boolean,
    resultLambda: (Boolean) -> Unit
) = PermissionChecker.requestPermissions(this, requesters, allowTipsDialog, resultLambda)
