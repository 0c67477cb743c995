/*
 * Handles the "report" JS bridge call by logging the action with its converted params through the
 * JointServiceLocator service. A "check_in_buttom_click" action also posts an "update" BusEvent
 * through handleMultiProcess. Only a blank action yields a response (status 20001); otherwise it
 * returns null.
 */
package com.dradalio.app.viewmodel.web.plugin

import app.joint2.JointServiceLocator
import androidx.fragment.app.FragmentActivity
import app.bus.ModuleMarkerB
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody
import app.event.BusEvent
import params.ParamsConverter

class ReportImpl(val act: FragmentActivity) : MultiProcessNativeResponse(act) {

    private val paramDelegate = ParamsConverter()

    override suspend fun body(map: Map<String, Any>?): JsResponseBody? {
        // A null map returns null and logs nothing.
        if (map == null) return null
        val action: String = map["action"] as String? ?: ""
        val paramMap = map["param"]
        if (action.isBlank()) { // 参数为空
            return JsResponseBody().apply {
                status = 20001
                message = ""
                data = emptyMap<String, Any>()
            }
        }

        if (action == "check_in_buttom_click") {
            // The event carries the current time in milliseconds alongside the "update" key and
            // true.
            handleMultiProcess { ModuleMarkerB.bus.post(BusEvent("update", true, System.currentTimeMillis())) }
        }

        // Every non-blank action is logged here, including the check-in click handled above.
        JointServiceLocator.getService().logEvent(action, getParams(paramMap), false)
        return null
    }

    fun getParams(paramMap: Any?): Map<String, String> {
        return paramDelegate.convert(paramMap)
    }

    override fun name(): String {
        return "report"
    }

    companion object
}
