package app.startup

import app.joint2.JointKeyP

/**
 * The registry's JointKeyP: whether the video engine turns on face detection. Nothing in the app
 * asks for it, so it stays off.
 */
class JointImplD : JointKeyP {
    override fun isEnabled(): Boolean = false
}
