/*
 * Holds fixed base addresses for the regional, test and main API hosts and the link host, plus a
 * set of allowed host names. It also builds a RemoteConfigStore aimed at the main API base that
 * refetches every 3600 seconds (one hour).
 */
package app.config6

import app.remoteconfig.RemoteConfigStore

object AppConfig {

  val usApiBaseUrl : String
       = "https://api-us.service.example"

  val testApiBaseUrl: String
          = "http://test-api.service.example:8001"

  val apiBaseUrl: String
        = "https://api.service.example"

  val linkBaseUrl: String
       = "https://l.service.example"

  val allowedHosts = setOf("service.example", "api-us.service.example", "api.service.example", "test-api.service.example","l.service.example")

  val httpCacheConfig : RemoteConfigStore = RemoteConfigStore {
        host = apiBaseUrl
        baseDomains = allowedHosts
        setFetchIntervalSeconds(3600)
  }
}
