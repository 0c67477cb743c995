package annotations

/** Marks a handler method for the connection state event code [value]. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConnectionEventTag(val value: Int)
