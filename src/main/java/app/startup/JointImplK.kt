package app.startup

import app.joint2.JointKeyG

/**
 * Default JointKeyG of JointRegistry; the key has no members.
 */
class JointImplK : JointKeyG
