/*
 * Maps each payment entry point to the string code it is reported as, which getScene returns. The
 * codes are unique but not contiguous, since 8, 21 and 26 are skipped, so ordinal() never equals
 * the code: NoMoney2Call has ordinal 0 and code "1".
 */
package com.dradalio.app.utils;

public enum PayScene {
    NoMoney2Call("1"),

    //通话中检测没钱
    CallingNoMoney("2"),

    NoMoney2Msg("3"),

    //没钱搭话
    NoMoney2Hi("4"),

    //我的充值
    MeCharge("5"),

    CallPayClick("6"),

    //视频匹配没钱
    VideoMatchNoMoney("7"),

    /**
     * Code "8" is skipped, so this entry jumps from "7" to "9".
     */
    RechargeImageNoMoney("9"),

    QuickVideoClick("10"),

    // 快速视频加钱
    QuickVideoCallPayClick("11"),

    // 快速视频通话没钱
    QuickVideoCallEndNoMoney("12"),

    CallEndClick("13"),

    // 礼物发送请求没钱
    GiftSendRequestNoMoney("14"),

    // 礼物发送弹窗加钱
    GiftSendDialogAddMoney("15"),

    // 快速视频支付点击
    QuickVideoPayClick("16"),

    // 我的支付弹窗加钱
    MeRechargePackageDialog("17"),

    // 充值页面加钱
    RechargePageRechargePackage("18"),

    // 快速视频页面加钱
    QuickVideoPagePageRechargePackage("19"),

    // 抽奖没钱
    LuckDrawNoMoney("20"),

    // 拨号视频结束没钱
    PostVideoCallNoMoney("22"),

    // 礼物后续没钱
    PostPayForGiftNoMoney("23"),

    PostPayNoMoney("24"),

    FreeVideo("25"),

    // 免费通话结束
    FreeCallEnd("27"),

    FreeCallHangup("28");

    private final String scene;

    PayScene(String scene) {
        this.scene = scene;
    }

    /**
     * Gives the numeric code as a string, for example "14" for GiftSendRequestNoMoney, not the
     * constant's name.
     */
    public final String getScene() {
        return this.scene;
    }
}
