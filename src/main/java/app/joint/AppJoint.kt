/*
 * Declares a char array and a char-to-string map, and resolves one shared implementation lazily
 * from JointRegistry under a fixed key.
 */
package app.joint

import app.joint4.JointRegistry

interface AppJoint {

    companion object {
        /**
         * SYNCHRONIZED runs the loader once across threads; if it throws, the next access tries
         * again.
         */
        val impl: AppJoint by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ImplLoader.instance)

        private class ImplLoader : Function0<AppJoint> {

            companion object {
                val instance = ImplLoader()
            }

            override fun invoke(): AppJoint {
                var joint: AppJoint? = null
                try {
                    with(JointRegistry.instance) {
                        val key = "__app_joint_default"
                        val type = AppJoint::class.java
                        // Uses joints first; otherwise it instantiates the Class from
                        // defaultJoints and hands the new instance to joints.b.
                        joint = joints?.a(type, key) as? AppJoint
                            ?: ((defaultJoints.a(type, key) as Class<*>?)?.newInstance() as? AppJoint)?.also {
                                joints?.b(type, key, it)
                            }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Any failure above is printed and ends here as IllegalStateException.
                return joint ?: throw IllegalStateException("Need impl ${AppJoint::class.java} interface")
            }
        }
    }

    val keys: CharArray
    val charMap: HashMap<Char, String>
}
