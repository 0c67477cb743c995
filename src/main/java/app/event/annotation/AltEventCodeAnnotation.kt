package app.event.annotation

/** Marks a handler method for the engine event code [value] (second callback mode). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AltEventCodeAnnotation(val value: Int)
