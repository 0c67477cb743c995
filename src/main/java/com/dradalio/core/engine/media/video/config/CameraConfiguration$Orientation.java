package com.dradalio.core.engine.media.video.config;

/**
 * 视频方向
 */
public enum CameraConfiguration$Orientation {
	/** 横向视频 */ 
	LANDSCAPE,
	/** 纵向视频 */
	PORTRAIT
}
