package app.crypto

import app.joint.AppJoint
import java.util.HashMap

object KeyTables {
    
    /**
     * Both tables come from AppJoint.getCharMap() on first access.
     */
    val charKeys: CharArray by lazy {
        val map = AppJoint.getCharMap()
        map.keys
    }
    
    val keyMap: HashMap<Char, String> by lazy {
        val map = AppJoint.getCharMap()
        map.map
    }
}
