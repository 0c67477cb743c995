package com.dradalio.app.repo.im

import com.dradalio.app.model.gift.GiftList
import com.dradalio.app.model.gift.GiftEntity
import kotlinx.coroutines.flow.Flow

/**
 * Chat-side requests shaped for the chat screens.
 */
object ChatRepo {
    /** The gift list answer reduced to its gifts. */
    fun getGiftList(request: Flow<GiftList>): Flow<List<GiftEntity>> = ChatRepoGiftListMapFlow(request)
}
