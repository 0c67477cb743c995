package app.offline.check

/**
 * An offline resource task as the Kotlin side runs it; Task2 is the same contract as the Java
 * tasks implement it.
 */
interface Task {
    suspend fun run()
}
