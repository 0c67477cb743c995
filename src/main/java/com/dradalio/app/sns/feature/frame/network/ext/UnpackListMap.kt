/*
 * Wraps an upstream flow so that each value is unpacked from a PackList into its plain list.
 */
package com.dradalio.app.sns.feature.frame.network.ext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnpackListMap(val upstream: Flow<Any?>) : Flow<List<Any?>> {

    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        upstream.collect(UnpackListMapCollector(collector))
    }

}
