package app.media.encoder;

/**
 * The node that an AsyncSurfaceEncoder reports its output to (a SurfaceVideoEncoder).
 */
public interface EncoderHost {
}
