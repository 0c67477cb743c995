/*
 * Replaces the fields of a non-empty POST form with one request_data field holding the encrypted
 * JSON of all of them, plus anm copied in plain text when present. Empty forms and other requests
 * proceed unchanged.
 */
package net.quameren

import app.crypto.CipherProvider
import app.device.JsonUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class EncryptedFormInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest: Request = chain.request()
        if (oldRequest.method == "POST" && (oldRequest.body is FormBody)) {
            val formBody: FormBody = oldRequest.body as? FormBody ?: return chain.proceed(oldRequest)
            if (formBody.size == 0) return chain.proceed(oldRequest)
            try {
                val params: MutableMap<String, String> = hashMapOf()
                // Fields go into a map, so a repeated name keeps only its last value in the JSON.
                for (i in 0 until formBody.size) {
                    val origin = formBody.value(i)
                    params[formBody.name(i)] = formBody.value(i)
                }
                val builder: FormBody.Builder =
                    FormBody.Builder(formBody.contentType().charset())
                var encryptedData = CipherProvider.encrypt(JsonUtils.toJson(params))
                // When encrypt returns null, the body carries no request_data, only anm if it was
                // sent.
                if (encryptedData != null) { builder.add("request_data", encryptedData) }
                // anm is read from the original fields and also stays inside the encrypted JSON.
                val anm: String? = params["anm"]
                if (anm != null) { builder.add("anm", anm)
                }
                val newRequest: Request = oldRequest.newBuilder().method(
                    oldRequest.method,
                    builder.build()
                ).build()
                val newResponse: Response = chain.proceed(newRequest)
                return newResponse


            } catch (ex: Exception) {
                // Any exception, including one thrown while proceeding with the encrypted request,
                // is passed on to the caller; the original request is not sent.
                ex.printStackTrace()
                throw ex

            }
        }
        val newResponse: Response = chain.proceed(oldRequest)
        return newResponse

    }
}
