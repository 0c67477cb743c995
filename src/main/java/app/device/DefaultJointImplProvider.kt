/*
 * Serves as a zero-argument function, which KeyValueStore and NetworkUtils pass to lazy, that
 * returns the context of an AppContextHolder taken from JointRegistry's single instance.
 */
package app.device

import app.joint.AppContextHolder
import app.joint4.JointRegistry

/**
 * 延迟从 JointRegistry 解析 AppContextHolder。
 * 解析策略：
 *  1. 先从已注册的 joints 中查找
 *  2. 若未找到，则通过 defaultJoints 中注册的默认实现类实例化并注册到 joints
 *  3. 解析成功后返回 AppContextHolder.context
 */
object DefaultJointImplProvider : () -> Any? {
    override fun invoke(): Any? {
        val impl = try {
            val joints = JointRegistry.InstanceHolder.INSTANCE
            val fromJoints = joints.joints?.a(AppContextHolder::class.java, "__app_joint_default") as? AppContextHolder
            fromJoints ?: joints.defaultJoints.a(AppContextHolder::class.java, "__app_joint_default")?.let {
                // The defaultJoints entry is cast to Class and built through its no-arg
                // constructor; any failure goes to the catch.
                val instance = (it as Class<*>).newInstance() as? AppContextHolder
                if (instance != null) {
                    joints.joints?.b(AppContextHolder::class.java, "__app_joint_default", instance)
                }
                instance
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        // A caught Throwable leaves impl null, so this throws IllegalStateException instead of
        // returning null.
        return (impl ?: error("Need impl ${AppContextHolder::class.java} interface")).context
    }
}
