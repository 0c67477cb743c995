package com.dradalio.core.engine.media.video.camera.exception;

/**
 * 相机出错
 */
public class CameraErrorException extends Exception {
}
