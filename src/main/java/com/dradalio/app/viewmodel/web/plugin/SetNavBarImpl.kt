package com.dradalio.app.viewmodel.web.plugin

import android.graphics.Color
import app.jsbridge.JsBridgeHandler
import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody

/**
 * Flag fields are read as Double and truncated with toInt(); alpha keeps its fraction. A missing key falls back to 1, so
 * the bar stays visible and the left button stays enabled.
 */
class SetNavBarImpl(val viewModel: JsBridgeHandler) : NativeResponse {
    override fun name() = "setNavBar"

    override suspend fun body(map: Map<String, Any>?): JsResponseBody? {
        val visible = (map?.get("visible") as Double?)?.toInt() ?: 1
        val alpha = (map?.get("alpha") as Double?)?.toFloat() ?: 1f
        val textColor = (map?.get("text_color") as String?) ?: ""
        val bgColor = (map?.get("bg_color") as String?) ?: ""
        val title = (map?.get("title") as String?) ?: ""
        val leftBtnConfig = (map?.get("left_btn_config") as Double?)?.toInt() ?: 1

        with(viewModel) {
            this.leftButtonEnabled = leftBtnConfig == 1
            this.titleBarVisible.value = visible == 1
            this.titleBarAlpha.value = alpha.toFloat()
            // Title and colors are applied only when visible is 1, and a hidden bar keeps its
            // previous title and colors.
            if (visible == 1) {
                this.title.value = title
                this.titleBarColor.value = Color.parseColor(changeColor(bgColor))
                // Text color defaults to black, but background color falls back to the white
                // default in changeColor.
                this.titleColor.value = Color.parseColor(changeColor(textColor, "#000000"))
            }
        }

        return null
    }

    /**
     * Prefixes a color string with "#", left-padding it with F to at least 6 digits;
     * blank input yields [default].
     */
    private fun changeColor(param: String, default: String = "#ffffff"): String {
        if (param.isBlank()) {
            return default
        }
        val rgb = param.replace("#", "")
        var red = rgb
        // For example, "#12" becomes "12", then "FFFF12", and is returned as "#FFFF12".
        while (red.length < 6) {
            red = "F$red"
        }
        return "#$red"
    }

}
