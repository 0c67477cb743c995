package com.dradalio.app.im;

/**
 * The ordinals 0 to 4 follow the declaration order, so reordering the constants changes them.
 */
public enum ImConnectState {
    //空的 -- 0
    STATE_NONE,
    //正在连接服务器 -- 1
    STATE_CONNECTING,
    //正在打开数据库 -- 2
    STATE_OPEN_DATABASE,
    //已经连接 -- 3
    STATE_CONNECTED,
    //连接错误 -- 4
    STATE_ERROR
}
