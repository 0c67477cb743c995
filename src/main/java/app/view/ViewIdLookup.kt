package app.view

import android.view.View
import kotlin.reflect.KProperty

/**
 * Runs [lookup] with [viewId] on the receiver; the property is ignored.
 */
class ViewIdLookup<T: Any>(
    val lookup: T.(viewId: Int) -> View?,
    val viewId: Int
) : (T, KProperty<*>) -> View? {
    /**
     * The property reference is never read, so every property yields the same lookup.
     */
    override fun invoke(receiver: T, property: KProperty<*>): View? {
        return lookup(
            receiver,
            viewId
        )
    }
}
