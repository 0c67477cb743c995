/*
 * Gson payload pairing a code with a phone under the JSON keys "code" and "phone".
 */
package com.dradalio.app.model.login

import com.google.gson.annotations.SerializedName

data class VerCode(@SerializedName("code")
                       val code: String,
                      @SerializedName("phone")
                      val phone: String)
