package com.dradalio.core.engine.media.video.config;

/**
 * 对焦方式
 */
public enum CameraConfiguration$FocusMode{
	/** 自动对焦 */
    AUTO,
    /** 触摸对焦 */
    TOUCH,
    /** 两者同时 */
    BOTH
}
