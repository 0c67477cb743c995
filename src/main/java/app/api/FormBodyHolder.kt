/*
 * Provides one empty form body, built on first request and then reused.
 */
package app.api

import okhttp3.FormBody

object FormBodyHolder {

  val emptyBodyLazy = lazy { FormBody.Builder().build() }
  fun getEmptyBody() = emptyBodyLazy.value

}
