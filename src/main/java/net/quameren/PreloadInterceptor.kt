package net.quameren

import app.crypto.ContentCipher
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Runs response bodies through the network config's cipher, the counterpart of
 * EncryptedFormInterceptor: a body that is not JSON is taken as cipher text and replaced by what it
 * decrypts to. With no cipher, an empty or JSON body, or a failed decryption, the body is kept.
 */
class PreloadInterceptor(private val cipher: ContentCipher?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body
        if (cipher == null || body == null) return response
        val contentType = body.contentType()
        val text = body.string()
        val trimmed = text.trim()
        val plain = if (trimmed.isEmpty() || trimmed.startsWith("{") || trimmed.startsWith("[")) {
            text
        } else {
            cipher.decrypt(trimmed) ?: text
        }
        return response.newBuilder().body(plain.toResponseBody(contentType)).build()
    }
}
