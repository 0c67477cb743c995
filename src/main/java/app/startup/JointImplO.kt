package app.startup

import app.joint.AppJoint

/**
 * Default AppJoint of JointRegistry. The content key table is not part of the sources, so both
 * tables are empty: AesCipher then hands content back as it is.
 */
class JointImplO : AppJoint {
    override val keys: CharArray = CharArray(0)
    override val charMap: HashMap<Char, String> = HashMap()
}
