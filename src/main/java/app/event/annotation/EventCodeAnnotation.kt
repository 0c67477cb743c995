package app.event.annotation

/** Marks a handler method for the engine event code [value] (first callback mode). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EventCodeAnnotation(val value: Int)
