/*
 * Holds the parsed staged profits and group goods, and derives view flags and display values from
 * them. Every price, coin and gift getter reads only the first group good, then the first reward
 * that passes its check. Any null link in that chain gives a default such as "0.00", 0 or an empty
 * string.
 */
package com.dradalio.app.model.main.me

import com.google.gson.annotations.SerializedName

data class GoodBallEntry(
    @SerializedName("staging_profit")
    val stagingProfit: List<StagingProfitEntity>? = listOf(),
    @SerializedName("group_good_list")
    val groupGoodList: List<GroupGoodEntity>? = listOf(),
    @SerializedName("had_paid")
    val hadPaid: Int
)
{
    public fun booleanHasCanReceive():Boolean
    {
        // True when some staged profit has a takens entry equal to 0; a null takens list counts as
        // false.
        return stagingProfit?.any { profit ->  profit.takens?.any { takens -> takens == 0  } == true  } == true
    }


    public fun booleanShowGoodBallView():Boolean
    {
        return !stagingProfit.isNullOrEmpty() || !groupGoodList.isNullOrEmpty()
    }

    public fun booleanShowGoodBallCountDown():Boolean
    {
        // This needs stagingProfit to be empty, so it is never true at the same time as
        // booleanHasCanReceive.
        return  !groupGoodList.isNullOrEmpty() && stagingProfit.isNullOrEmpty()
    }


    public fun hadPaid():Boolean
    {
        return hadPaid == 1
    }

    public fun getPrice():String     //默认都取groupGoodList第一项
    {
        return groupGoodList?.firstOrNull()?.price ?: "0.00"
    }

    public fun getPrePrice():String
    {
        return groupGoodList?.firstOrNull()?.prePrice ?: "0.00"
    }

    public fun getTotalShowCoin():String
    {
        return  try {
            ((groupGoodList?.firstOrNull()?.coin?.toInt() ?: 0)  + receiveAllCoins()).toString()
        }catch (e:Exception){ "0" }
    }

    public fun getCoinListSize():Int
    {
        return groupGoodList?.firstOrNull()?.ext_info?.reward?.firstOrNull { it.booleanHasCoin() }?.coinList?.size ?: 0
    }

    public fun getGiftNum():Int
    {
        return groupGoodList?.firstOrNull()?.ext_info?.reward?.firstOrNull { it.booleanHasGift() }?.num ?: 0
    }

    public fun getGiftImageUrl():String
    {
        return groupGoodList?.firstOrNull()?.ext_info?.reward?.firstOrNull { it.booleanHasGift() }?.giftInfo?.imgUrl ?: ""
    }

    public fun receiveAllCoins():Int
    {
        return groupGoodList?.firstOrNull()?.ext_info?.reward?.firstOrNull { it.booleanHasCoin() }?.getAllCoinsSum() ?: 0
    }

    public fun booleanShowGoodBallRewardForGift():Boolean
    {
        return groupGoodList?.firstOrNull()?.ext_info?.reward?.any { it.booleanHasGift() } ?: false
    }
}
