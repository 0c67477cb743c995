/*
 * Creates a single LogController through ServiceFactory on the first read of service; later reads
 * return that same instance.
 */
package holder

import app.log3.LogController

object ServiceHolder {

    object ServiceFactory : Function0<LogController> {
        override fun invoke(): LogController {
            return LogController()
        }
    }

    val service: LogController
        get() = serviceLazy.value

    private val serviceLazy: Lazy<LogController> = lazy(ServiceFactory)

}
