/*
 * OkHttp interceptor whose mode picks one of two jobs. In mode 0 it requests gzip, reads a
 * successful compressed body into memory, inflates it as UTF-8 text and returns that text without
 * a Content-Encoding header. It falls back to the raw bytes when inflation fails or yields blank
 * text. In other modes a POST form body is read into a map, replaced by RequestSigner.sign's
 * result and rebuilt before the request proceeds; other requests pass through unchanged.
 */
package net.quameren

import app.sign.RequestSigner
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream

class CompressionInterceptor(private val mode: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // mode 0 unzips gzip responses, any other mode signs POST form parameters
        when (mode) {
            0 -> {
                val newRequest = chain.request().newBuilder()
                    .header("Accept-Encoding", "gzip")
                    .build()

                var response = chain.proceed(newRequest)
                // Failed responses and bodies not marked gzip are returned as received, with the
                // body unread.
                if (!response.isSuccessful ||
                    !"gzip".equals(response.header("Content-Encoding"), ignoreCase = true)
                ) {
                    return response
                }

                // bytes() buffers the whole body and closes it, so each later path that returns a
                // body must build a new one.
                val compressedBytes = response.body?.bytes()
                var decompressedString: String? = null

                if (compressedBytes != null && compressedBytes.isNotEmpty()) {
                    val outputStream = ByteArrayOutputStream()
                    val inputStream = ByteArrayInputStream(compressedBytes)
                    var gzipStream: GZIPInputStream? = null

                    try {
                        gzipStream = GZIPInputStream(inputStream)
                        val buffer = ByteArray(256)
                        var bytesRead: Int

                        // read returns -1 at end of stream, so the loop copies 256-byte chunks
                        // until then.
                        while (gzipStream.read(buffer).also { bytesRead = it } >= 0) {
                            outputStream.write(buffer, 0, bytesRead)
                        }

                        gzipStream.close()
                        decompressedString = outputStream.toString("UTF-8")
                    } catch (e: IOException) {
                        try {
                            gzipStream?.close()
                        } catch (ignored: IOException) {
                        }
                        try {
                            inputStream?.close()
                        } catch (ignored: IOException) {
                        }
                        try {
                            outputStream?.close()
                        } catch (ignored: IOException) {
                        }
                    }
                }

                // Removing Content-Encoding marks the new body as already decoded.
                if (decompressedString != null && !decompressedString.isBlank()) {
                    val contentType = response.body?.contentType()
                    val newBody = decompressedString.toResponseBody(contentType)
                    val modifiedResponse = response.newBuilder()
                        .body(newBody)
                        .removeHeader("Content-Encoding")
                        .build()

                    return modifiedResponse
                }

                // Empty, undecodable or blank-text bodies are returned as the original bytes, with
                // the gzip header kept.
                if (compressedBytes != null) {
                    return response.newBuilder()
                        .body(compressedBytes.toResponseBody(response.body?.contentType()))
                        .build()
                }
                return response
            }

            else -> {

                val oldRequest: Request = chain.request()
                if (oldRequest.method == "POST" && (oldRequest.body is FormBody)) {
                    val oldFormBody: FormBody = oldRequest.body as? FormBody ?: return chain.proceed(oldRequest)
                    val builder: FormBody.Builder =
                        FormBody.Builder(oldFormBody.contentType().charset())
                    val params: MutableMap<String, String> = hashMapOf()
                    // name and value return decoded strings and builder.add encodes them again, so
                    // nothing is encoded twice; a repeated field name keeps its last value.
                    for (i in 0 until oldFormBody.size) {
                        val encodedName: String = oldFormBody.name(i)
                        params[encodedName] = oldFormBody.value(i)
                    }
                    val signMap: Map<String, String> = RequestSigner.sign(params)
                    params.clear()
                    params.putAll(signMap)
                    // The map is a HashMap, so fields are sent in hash order, not form order;
                    // blank keys are skipped.
                    for ((key, value) in params.entries) {
                        if (!key.isBlank() && value != null) {
                            builder.add(key, value)
                        }
                    }
                    val newRequest: Request = oldRequest.newBuilder().method(
                        oldRequest.method,
                        builder.build()
                    ).build()
                    val newResponse: Response = chain.proceed(newRequest)
                    return newResponse
                }

                val newResponse: Response = chain.proceed(oldRequest)
                return newResponse

            }
        }
    }
}
