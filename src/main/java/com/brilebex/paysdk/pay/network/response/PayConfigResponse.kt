package com.brilebex.paysdk.pay.network.response

import com.google.gson.annotations.SerializedName
import com.brilebex.paysdk.pay.model.ExtObj
import com.brilebex.paysdk.pay.model.PayNativeListData

/**
 * pay config data
 */
data class PayConfigResponse(
    /**
     * 收银台样式
     */
    @SerializedName("ui_type") val uiType: String?,

    /**
     * 默认sdk 支付类型
     */
    @SerializedName("default_sdk_pay_type") val defaultSdkPayType: String?,

    /**
     * 当前商户默认支付渠道组
     */
    @SerializedName("default_p_mid_group") val defaultPMidGroup: String?,

    /**
     * native 资源支付配置
     */
    @SerializedName("config") val configList: List<PayNativeListData>?,

    /**
     * 扩展数据
     */
    @SerializedName("ext_obj") val extObj: ExtObj?,

    /**
     * 请求返回状态
     */
    @SerializedName("status") var status: Int?
)
