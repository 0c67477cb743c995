/*
 * Mutable login holder; all four fields default to null so it can be filled later.
 */
package com.dradalio.app.model.login

data class FacebookLoginResult(
        var facebookUid: String? = null,
        var facebookToken: String? = null,
        var userName: String? = null,
        var avatarUrl: String? = null
)
