package app.startup

import app.joint2.JointKeyP
import app.storage2.AppConfig

/**
 * Default JointKeyP of JointRegistry: face detection in the video engine follows the face check
 * switch of the app config.
 */
class JointImplD : JointKeyP {
    override fun isEnabled(): Boolean = AppConfig.isFaceCheckEnabled()
}
