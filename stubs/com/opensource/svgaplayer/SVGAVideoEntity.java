// Stand-in for SVGAPlayer's decoded animation (not served by Maven Central): its size, frame rate
// and frame count; no frame content.
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.utils.SVGARect;

public class SVGAVideoEntity {
    public final SVGARect videoSize;
    public final int FPS;
    public final int frames;

    public SVGAVideoEntity(SVGARect videoSize, int fps, int frames) {
        this.videoSize = videoSize;
        this.FPS = fps;
        this.frames = frames;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }
}
