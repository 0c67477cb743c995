package annotations

/** Marks a handler method for the network quality event code [value]. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class QualityEvent(val value: Int)
