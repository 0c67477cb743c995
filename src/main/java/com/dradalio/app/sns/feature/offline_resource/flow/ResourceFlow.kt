/*
 * Runs a list of suspend steps for one Project in order, reporting a failure through onError and
 * completion through onDone on an optional callback. The private index is the shared state: each
 * runSteps call starts at most one step, and a call made after the last step calls finish instead.
 * With no callback set, errors and completion are only logged.
 */
package com.dradalio.app.sns.feature.offline_resource.flow

import app.logging.LogFacade
import com.dradalio.app.sns.feature.offline_resource.model.Project

class ResourceFlow(val project: Project) {

    companion object {
        val TAG = "offline-resource:" + ResourceFlow::class.java.simpleName
    }

    interface Callback2 {
        suspend fun onError(project: Project, error: Throwable)
        suspend fun onDone(app: Project)
    }

    class FlowException(message: String) : Exception(message)

    interface Step {
        @Throws(FlowException::class)
        suspend fun run()
    }

    var callback: ResourceFlow.Callback2? = null
    val steps = mutableListOf<ResourceFlow.Step>()
    private var index = 0

    suspend fun handleError(e: Throwable) {
        LogFacade.exception(TAG, e.message ?: "", e)
        callback?.onError(this@ResourceFlow.project, e)
    }

    suspend fun runSteps() {
        if (index >= steps.size) {
            finish()
            return
        }
        // The index moves before the step runs, so a step that throws is not retried by a later
        // runSteps call.
        val step = steps.get(index++)
        try {
            LogFacade.info(TAG, "Flow start process :" + step.javaClass.simpleName)
            step.run()
        } catch (e: Exception) {
            e.printStackTrace()
            handleError(e)
        }

    }

    suspend fun finish() {
        LogFacade.info(TAG, "resourceFlow, done, projectId:${project.id}")
        callback?.onDone(this@ResourceFlow.project)
    }
}
