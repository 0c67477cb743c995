package annotations

/** Marks a handler method for the last-mile network quality event code [value]. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NetworkQualityEventTag(val value: Int)
