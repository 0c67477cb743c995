/*
 * Maps a Flow of GiftList into a Flow of gift entity lists by wrapping each collector.
 */
package com.dradalio.app.repo.im

import com.dradalio.app.model.gift.GiftEntity
import com.dradalio.app.model.gift.GiftList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatRepoGiftListMapFlow(
    private val upstream: Flow<GiftList>
) : Flow<List<GiftEntity>> {
    override suspend fun collect(collector: FlowCollector<List<GiftEntity>>) {
        // Upstream starts only when this flow is collected, and each value is unwrapped on the way
        // through.
        upstream.collect(ChatRepoGiftListMapCollector(collector))
    }

}
