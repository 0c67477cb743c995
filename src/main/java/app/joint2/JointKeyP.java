package app.joint2;

/**
 * The joint that tells whether the face feature of the video engine is on.
 */
public interface JointKeyP {
    boolean isEnabled();
}
