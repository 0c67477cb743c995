package app.crypto

import app.joint.AppJoint
import java.util.HashMap

object KeyTables {
    
    /**
     * Both tables come from the registered AppJoint on first access.
     */
    @JvmStatic
    val charKeys: CharArray by lazy {
        val map = AppJoint.impl
        map.keys
    }
    
    @JvmStatic
    val keyMap: HashMap<Char, String> by lazy {
        val map = AppJoint.impl
        map.charMap
    }
}
