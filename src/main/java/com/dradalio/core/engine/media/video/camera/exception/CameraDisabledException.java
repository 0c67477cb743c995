package com.dradalio.core.engine.media.video.camera.exception;

/**
 * 摄像头被占用
 */
public class CameraDisabledException extends Exception {
}
