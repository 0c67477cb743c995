package app.livedata

import androidx.lifecycle.LifecycleOwner

/**
 * Observes the value's non-null changes; without an owner the callback stays for good.
 */
fun <T> ObservableValue<T>.observeValue(owner: LifecycleOwner? = null, callback: (T) -> Unit) {
    observe(owner, callback)
}
