/*
 * Casts each value to PackList and emits its list downstream, or an empty list when that list is
 * null.
 */
package com.dradalio.app.sns.feature.frame.network.ext

import com.dradalio.app.sns.feature.frame.network.model.PackList
import kotlinx.coroutines.flow.FlowCollector

class UnpackListMapCollector(private val downstream: FlowCollector<List<Any?>>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not a PackList, null included, fails this cast and throws.
        val list:List<Any?> =( value as PackList<*>).list?:emptyList()
        downstream.emit(list)
    }

}
