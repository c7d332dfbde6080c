package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer

/**
 * A launch step that builds one [JsArtifact] and loads it through the launch's [JsPipeline]; the
 * task completes once the pipeline has loaded it (with null when there is nothing to load).
 */
abstract class LoadJsTask<A : JsArtifact>(container: TaskContainer) : Task<A?>(container) {
    /** Whether this runs for a preload (no mini-app page waits for it). */
    val preload by requiredInput<Boolean>()
    val jsPipeline by requiredInput<JsPipeline>()

    abstract fun createArtifact()

    abstract fun getArtifactType(): Class<A>

    override fun onExecute() = createArtifact()

    protected fun onArtifactCreated(artifact: A) {
        jsPipeline.orThrow.load(artifact) { error ->
            if (error == null) notifyComplete(artifact) else notifyError(error)
        }
    }

    protected fun nothingToLoad() = notifyComplete(null)
}
