package app.socket

import app.crypto.ContentCipher
import com.dradalio.app.sns.feature.nettier.utils.CustomHostnameVerifier
import com.dradalio.app.sns.feature.nettier.utils.CustomTrustManager
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import net.quameren.CompressionInterceptor
import net.quameren.PreloadInterceptor
import net.quameren.FormFieldInterceptor
import app.params.ReportParams
import okhttp3.OkHttpClient
import galririx.GalriRix

/**
 * Factory object responsible for creating and configuring an OkHttpClient instance.
 * It lazily initializes the base URL.
 */
object HttpClientFactory {
    val baseUrlLazy = lazy(BaseUrlProvider)

    /**
     * Creates and returns a configured [OkHttpClient] instance.
     *
     * Configuration includes:
     * - Connect, read, and write timeouts of 60 seconds.
     * - A [FormFieldInterceptor] and a [CompressionInterceptor].
     * - Optional insecure SSL socket factory and hostname verifier if `secure` is false.
     * - An optional [PreloadInterceptor] if a cipher is configured.
     *
     * @return A configured [OkHttpClient] instance.
     */
    fun createClient(): OkHttpClient {

        val builder = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .apply {
                addInterceptor(FormFieldInterceptor(0))
                addInterceptor(CompressionInterceptor(1))
                if (!ReportParams.getNetworkConfig().async) {
                    try {
                        val trustManager = CustomTrustManager()
                        var sslSocketFactory: SSLSocketFactory? = null
                        try {
                            val sc = SSLContext.getInstance("TLS")
                            sc.init(null, arrayOf<TrustManager?>(trustManager), SecureRandom())
                            sslSocketFactory = sc.getSocketFactory()
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                        } catch (e: KeyManagementException) {
                            e.printStackTrace()
                        }


                        if (sslSocketFactory != null) {
                            sslSocketFactory(sslSocketFactory, trustManager)
                        }
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                    }
                    hostnameVerifier(CustomHostnameVerifier())
                }
                val cipher: ContentCipher? = ReportParams.getNetworkConfig().responseListener
                if (cipher != null) {
                    addInterceptor(PreloadInterceptor(cipher))
                }
            }
        GalriRix.logInfo("wslReq client suc")
        return builder.build()
    }
}
