/*
 * Wraps the required MiniApp input in a MiniAppPropsArtifact and passes it at once to
 * onArtifactCreated, reading no files and reporting no error of its own.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask

internal class LoadJsMiniAppPropsTask(container: TaskContainer) : LoadJsTask<MiniAppPropsArtifact>(container) {

    val miniApp by requiredInput<MiniApp>()

    override fun createArtifact() {
        onArtifactCreated(
            MiniAppPropsArtifact(
                miniApp = miniApp.orThrow
            )
        )
    }

    override fun getArtifactType(): Class<MiniAppPropsArtifact> = MiniAppPropsArtifact::class.java
}
