package com.dradalio.core.engine.media.video.camera.exception;

/**
 * 相机不支持指定参数
 */
public class CameraNotSupportException extends Exception {
}
