/*
 * Base for list items that bind one data type T into a data-binding layout. canBindData finds T by
 * reflection on the subclass's declared supertype and tests data against it. The internal methods
 * then cast the untyped item to T and forward it to the subclass callbacks.
 */
package app.binding.item

import androidx.databinding.ViewDataBinding
import app.list.SpanSizeProvider
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass

abstract class BaseBindingItem<T> : SpanSizeProvider {

    // Resolves the first type argument of the nearest parameterized superclass.
    private fun getActualClass1(o: Any): KClass<*> {
        // Walks up from the runtime class; the first class whose generic superclass has type
        // arguments supplies them.
        var clas: Class<*> = o::class.java
        lateinit var type: Type
        while (clas.superclass != null) {
            if (clas.genericSuperclass is ParameterizedType) {
                type = clas.genericSuperclass
                break
            }
            clas = clas.superclass
        }
        // Reached only when no parameterized superclass exists, so any data is accepted.
        if (clas == Any::class.java) {
            return clas.kotlin
        }
        val params = with(type as ParameterizedType) { this.actualTypeArguments }
        val index = 0
        if (index >= params.size) throw RuntimeException("input index" + index + "Total number of parameters exceeded")
        // A type argument that is not a plain class, such as List<String>, also falls back to Any;
        // FooItem : BaseBindingItem<User>() yields User::class.
        return if (params[index] !is Class<*>) Any::class else with(params[index] as Class<*>) { this.kotlin }
    }

    internal fun canBindData(data: Any): Boolean {

        // Resolved by reflection on every call, with no caching.
        val clas = getActualClass1(this)

        return clas.isInstance(data)
    }

    abstract fun getLayoutId(): Int
    abstract fun onBindBinding(view: ViewDataBinding, item: T, position: Int)
    open fun onItemClick(item: T, position: Int) {}
    open fun onItemLongClick(item: T, position: Int): Boolean = false
    /**
     * Under erasure the cast to T is not checked here, so canBindData is what matches data to this
     * item.
     */
    internal fun internalOnBindBinding(view: ViewDataBinding, item: Any, position: Int) = onBindBinding(view, item as T, position)
    internal fun internalOnItemClick(item: Any, position: Int) = onItemClick(item as T, position)
    internal fun internalOnItemLongClick(item: Any, position: Int) = onItemLongClick(item as T, position)
}
