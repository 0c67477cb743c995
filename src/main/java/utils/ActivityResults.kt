package utils

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicInteger

private val nextResultKey = AtomicInteger()

/** The LifecycleOwner behind a context (unwrapping ContextWrappers), or null when there is none. */
fun lifecycleOwnerOf(context: Context?): LifecycleOwner? {
    var current = context
    while (current != null) {
        if (current is LifecycleOwner) return current
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}

/**
 * Registers [contract] with the result registry of the activity behind [context], so a view can
 * start a picker or the camera at any time (registerForActivityResult only works before the
 * activity starts). Each call takes a new key. Null when the context has no activity.
 */
fun <I, O> registerForResult(
    context: Context?,
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>
): ActivityResultLauncher<I>? {
    var current = context
    while (current != null && current !is ComponentActivity) {
        current = (current as? ContextWrapper)?.baseContext
    }
    val activity = current as? ComponentActivity ?: return null
    return activity.activityResultRegistry.register(
        "utils.registerForResult#" + nextResultKey.getAndIncrement(), contract, callback
    )
}
