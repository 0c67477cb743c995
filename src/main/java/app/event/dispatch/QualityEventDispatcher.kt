/*
 * Turns raw network quality events into one of four outcomes, local or remote and bad or good, and
 * delivers each outcome to the handler method whose QualityEvent annotation value equals its code.
 * onEvent checks that the event number is a known key and that a handler and at least three args
 * exist. It reads an owner and two quality levels from the args, then picks code 1009, 1010, 1012
 * or 1013. Methods are cached per handler string and code, found by reflection on a miss, and
 * called on the main dispatcher with the owner and the outcome's name.
 */
package app.event.dispatch

import android.util.ArrayMap
import annotations.QualityEvent
import app.event.EventDescriber
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 网络质量事件调度器
 * 
 * 负责调度网络质量相关事件，如 LOCAL_QUALITY_BAD 等
 */
class QualityEventDispatcher: EventDescriber {
    private val qualityStates = ArrayMap<Int, QualityState>()
    private val cachedMethods = ArrayMap<String, Method>()
    
    // 定义各种质量等级常量
    private val qualityTypes = arrayOf(4, 5, 6)  // BAD, VERY_BAD, DOWN
    /**
     * These four codes are both keys in qualityStates and the values they map to, so
     * getStateCode(code) returns the code itself.
     */
    private val localBadCode = 1009
    private val remoteBadCode = 1010
    private val localGoodCode = 1012
    private val remoteGoodCode = 1013
    
    init {
        qualityStates[0] = QualityState(1001, "quality_unknown")       // UNKNOWN
        qualityStates[1] = QualityState(1002, "quality_excellent")     // EXCELLENT
        qualityStates[2] = QualityState(1003, "quality_good")          // GOOD
        qualityStates[3] = QualityState(1004, "quality_poor")          // POOR
        qualityStates[4] = QualityState(1005, "quality_bad")           // BAD
        qualityStates[5] = QualityState(1006, "quality_very_bad")      // VERY_BAD
        qualityStates[6] = QualityState(1007, "quality_down")          // DOWN
        qualityStates[8] = QualityState(1008, "SDK_quality_detecting") // DETECTING
        qualityStates[localBadCode] = QualityState(1009, "local_quality_bad")
        qualityStates[remoteBadCode] = QualityState(1010, "remote_quality_bad")
        qualityStates[localGoodCode] = QualityState(1012, "local_quality_good")
        qualityStates[remoteGoodCode] = QualityState(1013, "remote_quality_good")
    }
    
    /**
     * 事件分发
     */
    override fun onEvent(eventHandler: Any?, eventName: Int, args: Array<out Any>?) {
        // The accepted event numbers are the qualityStates keys: 0 to 6, 8 and the four outcome
        // codes.
        if (!qualityStates.containsKey(eventName) || args == null || args.size < 3 || eventHandler == null) {
            return
        }
        
        // The first three args must be Ints, or the casts throw. An owner of 0 means local, and
        // any other value means remote.
        val eventOwner = args[0] as Int
        val type = args[1] as Int
        val attachInfo = args[2] as Int
        
        getStateName(eventName)  // 调用但不使用返回值
        // Worked case: args (0, 2, 5) has attachInfo 5 in qualityTypes and owner 0, so code
        // becomes 1009 and stateName becomes "local_quality_bad".
        var code: Int
        val stateName: String
        
        // 根据两个质量值决定事件类型
        if (qualityTypes.contains(type) || qualityTypes.contains(attachInfo)) {
            // 质量差
            if (eventOwner == 0) {
                code = localBadCode
                stateName = getStateName(code) ?: ""
            } else {
                code = remoteBadCode
                stateName = getStateName(code) ?: ""
            }
        } else {
            // 质量好
            if (eventOwner == 0) {
                code = localGoodCode
                stateName = getStateName(code) ?: ""
            } else {
                code = remoteGoodCode
                stateName = getStateName(code) ?: ""
            }
        }
        
        // The handler receives the owner and the outcome name, not the incoming args.
        val methodArgs = arrayOf<Any>(eventOwner, stateName)
        val key = "$eventHandler:NetworkQualityEventState:type${getStateCode(code)}"
        
        // 尝试使用缓存的方法
        val method = cachedMethods[key]
        if (method != null) {
            GlobalScope.launch(Dispatchers.Main) { method.invoke(eventHandler, *methodArgs) }
            return
        }
        
        // 通过反射查找方法
        val methods = eventHandler::class.java.methods
        for (m in methods) {
            val annotation = m.getAnnotation(QualityEvent::class.java)
            if (annotation != null && annotation.value == getStateCode(code)) {
                cachedMethods[key] = m
                GlobalScope.launch(Dispatchers.Main) {  m.invoke(eventHandler, *methodArgs) }
                return
            }
        }
    }
    
    /**
     * 获取状态名称
     */
    override fun getStateName(code: Int): String? {
        return qualityStates[code]?.name
    }
    
    /**
     * 获取状态码
     */
    fun getStateCode(code: Int): Int? {
        return qualityStates[code]?.code
    }
    
    /**
     * 质量状态内部类
     */
    private class QualityState(var code: Int, var name: String)
}
