package app.joint2;

/**
 * Joint key with no members of its own; JointRegistry maps it to app.startup.JointImplK.
 */
public interface JointKeyG {
}
