package app.joint2;

/**
 * A joint key registered in JointRegistry; nothing in the app reads a member of it.
 */
public interface JointKeyG {
}
