/*
 * Works in two phases once added. onStart asks for the missing runtime permissions in one system
 * dialog, and that result leads to askInSettings. askInSettings opens at most one settings page,
 * and the return from that page, or any failure, leads to finishRequest. Results are read from the
 * current grant state, not from the launchers' result maps.
 */
package app.permission

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback

/**
 * A view-less fragment that carries one PermissionUtil request: it asks the system for the runtime
 * permissions, then opens the settings page of the first settings-granted one still missing,
 * reports the result to the callback (through the listener, when one is set) and removes itself.
 */
class PermissionRequestFragment : Fragment() {

    var permissions: List<String> = emptyList()
    var callback: OnPermissionCallback? = null
    var listener: PermissionListener? = null
    private var started = false

    /**
     * Both launchers are registered as property initializers, so they exist before the fragment is
     * created, as registerForActivityResult requires.
     */
    private val runtimeLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        askInSettings()
    }

    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        finishRequest()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again when the user comes back from the system dialog or settings page;
        // without this guard the request would start over.
        if (started) return
        started = true
        val context = requireContext()
        // For example, with [CAMERA, SYSTEM_ALERT_WINDOW] and camera already granted, runtime is
        // empty and the flow goes straight to askInSettings.
        val runtime = permissions.filter {
            PermissionUtil.settingsIntent(context, it) == null && !PermissionUtil.isGranted(context, it)
        }
        if (runtime.isEmpty()) {
            askInSettings()
        } else {
            runtimeLauncher.launch(runtime.toTypedArray())
        }
    }

    private fun askInSettings() {
        // When detached, finishRequest gets a null activity and only removes the fragment.
        val context = context ?: return finishRequest()
        // Only the first missing settings permission is asked for; any later one ends up denied.
        val special = permissions.firstOrNull {
            PermissionUtil.settingsIntent(context, it) != null && !PermissionUtil.isGranted(context, it)
        }
        val intent = special?.let { PermissionUtil.settingsIntent(context, it) }
        if (intent == null) {
            finishRequest()
            return
        }
        try {
            settingsLauncher.launch(intent)
        } catch (e: Exception) {
            finishRequest()
        }
    }

    private fun finishRequest() {
        val activity = activity
        val target = callback
        val listener = listener
        // Cleared before reporting, so a second call reports nothing.
        callback = null
        this.listener = null
        if (activity != null && target != null) {
            val all = ArrayList(permissions)
            // For example, asked [CAMERA, RECORD_AUDIO] with only camera granted gives
            // onGranted([CAMERA], false) first, then onDenied([RECORD_AUDIO], never).
            val granted = ArrayList(permissions.filter { PermissionUtil.isGranted(activity, it) })
            val denied = ArrayList(permissions.filter { it !in granted })
            // Settings-granted permissions never count as never-ask-again.
            val never = denied.any { PermissionUtil.isDoNotAskAgain(activity, it) }
            if (granted.isNotEmpty()) {
                if (listener != null) {
                    listener.onDeniedResult(activity, all, granted, denied.isEmpty(), target)
                } else {
                    target.onGranted(granted, denied.isEmpty())
                }
            }
            if (denied.isNotEmpty()) {
                if (listener != null) {
                    listener.onRequestResult(activity, all, denied, never, target)
                } else {
                    target.onDenied(denied, never)
                }
            }
        }
        if (isAdded) {
            // Allowing state loss lets the removal go through even after the activity has saved
            // its state.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "app.permission.request"
    }
}
