/*
 * Describes one gift, read from JSON by Gson and passed between Android components as a
 * Parcelable. Bag gifts use the same type, with bagNum and bagFlag filled in by BagGiftEntity, and
 * isBag reads that flag.
 */
package com.dradalio.app.model.gift

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from removing or renaming the class; databaseId, bagNum and bagFlag
 * carry no SerializedName, so their JSON keys are the field names.
 */
@Keep
@Parcelize
data class GiftEntity(var databaseId: Int,
                 @SerializedName("id")
                 val id: String = "",
                 @SerializedName("name")
                 val name: String = "",
                 @SerializedName("coin")
                 val coin: String = "",
                 @SerializedName("type")
                 val type: String = "",
                 @SerializedName("img_url")
                 val imgUrl: String = "",
                 @SerializedName("materials_type")
                 val materialsType: String = "",
                 @SerializedName("materials_url")
                 val materialsUrl: String = "",
                 @SerializedName("fpoint")
                 val fPoint: String = "",
                 @SerializedName("ext_info")
                 val extInfo: ExtInfo?,
                 var bagNum: Int = 0,
                 var bagFlag: Int = 0
): Parcelable {
    /**
     * Only a flag of exactly 1 counts, so the default 0 or any other value means a regular gift.
     */
    fun isBag(): Boolean {
        return bagFlag == 1
    }

    /**
     * Replaces the generated text and leaves out databaseId.
     */
    override fun toString(): String {
        return "GiftEntity(id='$id', name='$name', coin='$coin', type='$type', imgUrl='$imgUrl', " +
                "materialsType='$materialsType', materialsUrl='$materialsUrl', fPoint='$fPoint', " +
                "extInfo=$extInfo, bagNum=$bagNum, bagFlag=$bagFlag)"
    }
}
