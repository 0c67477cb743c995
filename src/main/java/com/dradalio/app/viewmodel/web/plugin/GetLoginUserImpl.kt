/*
 * Answers the "getLoginUser" JS bridge call with the current session user's info from
 * UserInfoManager, wrapped in a status-200 JsResponseBody.
 */
package com.dradalio.app.viewmodel.web.plugin

import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody
import app.storage2.UserSession
import app.im.UserInfoManager

class GetLoginUserImpl : NativeResponse {

    override suspend fun body(map: Map<String, Any>?): JsResponseBody {

        val loginUser = UserInfoManager.getUserInfo(UserSession.getUserId(), true)

        val responseBody = JsResponseBody().apply {
            status = 200
            message = ""
            // A missing user is sent as an empty map, so the page always receives a non-null data
            // object.
            data = if (loginUser == null) emptyMap<String, Any>() else loginUser
        }

        return responseBody
    }

    override fun name(): String {
        return "getLoginUser"
    }

}
