/*
 * For each upstream value, this emits a pair of the binder's combined value and the raw value.
 */
package com.dradalio.app.sns.feature.frame.network.binder

import kotlinx.coroutines.flow.FlowCollector
import app.frame.live.BaseBinder

class BaseFlowBinderLaunchMapCollector(private val downstream: FlowCollector<Pair<Any?, Any?>>,private val  outer:BaseFlowBinderLaunchMap): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        //合并数据
        val binder: BaseBinder<Any?> = outer.transform
        // With no combiner, the raw value is used on its own, so both halves of the pair hold it.
        val combined = binder.combiner?.combine(binder.live.getValue(), value) ?: value
        downstream.emit(Pair(combined, value))
    }

}
