/*
 * Holds a lazily created update callback holder and update config, plus a fixed one-element list
 * with an eagerly built update checker.
 */
package app.services

import java.util.Collections
import update.UpdateCallbackHolder
import update.UpdateChecker
import update.UpdateConfig
import update2.ContextCheck

object ServiceHolder {

  val primaryLazy = lazy { UpdateCallbackHolder(1) }

  val defaultInterceptors: List<ContextCheck> = Collections.singletonList(UpdateChecker(true))

  val secondaryLazy = lazy { UpdateConfig() }

}
