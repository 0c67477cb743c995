/*
 * Checked exception whose one constructor wraps a causing Throwable.
 */
package com.dradalio.core.engine.media.video.camera.exception;

public class CameraHardwareException extends Exception {
	public CameraHardwareException(Throwable throwable) {
		super(throwable);
	}
}
