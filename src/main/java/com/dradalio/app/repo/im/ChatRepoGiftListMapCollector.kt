/*
 * Forwards each emitted GiftList's giftList to a downstream collector of gift entity lists.
 */
package com.dradalio.app.repo.im

import com.dradalio.app.model.gift.GiftEntity
import com.dradalio.app.model.gift.GiftList
import kotlinx.coroutines.flow.FlowCollector

/**
 * ChatRepo.getGiftList 结果映射为礼物列表
 * @param downstream 下游收集器
 */
class ChatRepoGiftListMapCollector<T>(
    private val downstream: FlowCollector<List<GiftEntity>>
) : FlowCollector<T> {
    /**
     * The unchecked cast throws if an emitted value is not a GiftList.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) = downstream.emit((value as GiftList).giftList)
}
