/*
 * Wraps an upstream flow so that each value is emitted downstream as a pair.
 */
package com.dradalio.app.sns.feature.frame.network.binder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.frame.live.JobFlowBinder

class BaseFlowBinderLaunchMap(val upstream: Flow<Any?>, val transform: JobFlowBinder<Any?>) : Flow<Pair<Any?, Any?>> {

    override suspend fun collect(collector: FlowCollector<Pair<Any?, Any?>>) {
        // Each collect call starts a new upstream collection with its own wrapping collector.
        upstream.collect(BaseFlowBinderLaunchMapCollector(collector,this))
    }

}
