package com.dradalio.core.engine.media.video.camera.exception;

/**
 * 没有相机
 */
public class NoCameraException extends Exception {
}
