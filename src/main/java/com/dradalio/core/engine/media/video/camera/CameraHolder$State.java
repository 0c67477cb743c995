/*
 * Enumerates four states: INIT, OPENED, PREVIEW and STOPED.
 */
package com.dradalio.core.engine.media.video.camera;

public enum CameraHolder$State {
        INIT,           // 初始化成功后的状态
        OPENED,         // 打开摄像头成功后
        PREVIEW,        // 开始预览时
        STOPED          // 停止预览时
    };
