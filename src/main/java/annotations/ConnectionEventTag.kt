package annotations

/**
 * Marks an engine event handler method with the connection state code it
 * handles; the event dispatcher calls the method whose value matches the event.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ConnectionEventTag(val value: Int)
