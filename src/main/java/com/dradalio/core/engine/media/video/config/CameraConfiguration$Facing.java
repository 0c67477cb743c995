package com.dradalio.core.engine.media.video.config;

/**
 * 镜头选取
 */
public enum CameraConfiguration$Facing {
    /** 后置镜头 */
    BACK,
    /** 前置镜头 */
    FRONT
};
