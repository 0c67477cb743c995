/*
 * Lists the ways a call can end, each tied to a fixed integer code read through getValue; the
 * codes run 0 to 14 in declaration order.
 */
package com.dradalio.app.call;

 public enum CallFinishScene {
    HangUp(0),
    RejectByOpp(1),
    ServiceBan(2),
    IncomingTimeout(3),
    OutGoingTimeout(4),  //去电，对方超时未接听
    Busy(5),  // 忙碌
    OppHangUp(6),
    NoGem(7),  // 余额不足
    OppLeave(8),  // 对方不在线
    RealPhone(9),  //真实电话接入变成被动挂断
    InterViewOverTime(10),
    OnUserOfflineQuit(11), // 已接通被动挂断
    OnUserOfflineDropped(12), // 已接通被动挂断
    OnFakeVideoClose(13),
    OnFreeRechargeEnd(14);

    private final int value;

    CallFinishScene(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
