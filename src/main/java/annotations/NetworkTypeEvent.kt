package annotations

/** Marks a handler method for the network type event code [value]. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NetworkTypeEvent(val value: Int)
