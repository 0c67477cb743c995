/*
 * Merges regular gifts with bag gifts converted to GiftEntity, then replaces the stored gift table
 * only when its contents differ.
 */
package app.gift.sync

import com.dradalio.app.db.DradalioDB
import com.dradalio.app.model.gift.GiftEntity
import com.dradalio.app.model.gift.GiftList

class GiftListSyncer {
    suspend operator fun invoke(giftList: GiftList){
        // 普通礼物
        val allGifts = mutableListOf<GiftEntity>() // 创建一个新的list来存放所有的礼物
        allGifts.addAll(giftList.giftList) // 添加普通的GiftEntity实例
        // 背包礼物
        giftList.bagGiftList.forEach {
            val bagGift = it.bagGiftEntityChangeToGiftEntity()
            allGifts.add(bagGift) // 将BagGiftEntity转换为GiftEntity并添加
        }
        val dbJson =  DradalioDB.getInstance().getGiftDao().getAllGifts()
        val setJson =  allGifts
        // Lists are compared by their toString output, so element order and each entity's string
        // form decide the match; on any difference, all rows are deleted and then reinserted.
        if (dbJson.toString() != setJson.toString()) {
            DradalioDB.getInstance().getGiftDao().deleteAll()
            DradalioDB.getInstance().getGiftDao().insertAll(allGifts)
        }
    }
}
