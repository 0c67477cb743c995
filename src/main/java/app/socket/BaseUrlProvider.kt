package app.socket

import com.dradalio.app.BuildConfig
import com.dradalio.app.net.config.NetService

/**
 * A lazy provider for the base URL of the application's API.
 * It determines the URL based on the build ([BuildConfig.DEBUG]).
 */
object BaseUrlProvider : () -> String {
    /**
     * Provides the base URL string: the test server in a debug build, the production server
     * otherwise.
     *
     * @return The base URL string.
     */
    override fun invoke(): String {
        // The stand-in backend named by NetService.BACKEND_PROPERTY, when set, replaces both hosts.
        System.getProperty(NetService.BACKEND_PROPERTY)?.takeIf { it.isNotEmpty() }?.let { return it.trimEnd('/') }
        return if (BuildConfig.DEBUG) "http://test-api.service.example:8001" else "https://api-us.service.example"
    }
}
