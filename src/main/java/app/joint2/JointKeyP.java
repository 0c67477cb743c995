package app.joint2;

/**
 * Tells the video engine whether the face feature is switched on.
 */
public interface JointKeyP {
    boolean isEnabled();
}
