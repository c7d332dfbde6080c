package com.zenlanex.smart.gzlminiapp.core.launcher

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline

/**
 * The part of a launch that a preload can do ahead: providing the JS pipeline. In a launch graph
 * the pipeline comes in through [JsPipelineProvideTask.input]; [endTask] completes once it is there.
 */
internal class MiniAppPreloadTaskGraph(private val preload: Boolean) {
    lateinit var jsPipelineProvideTask: JsPipelineProvideTask
        private set
    lateinit var endTask: Task<*>
        private set

    fun setupInternal(task: TaskContainer, miniApp: MiniApp?, frameworkInfo: MiniAppFrameworkInfo?) {
        jsPipelineProvideTask = task.addTask { JsPipelineProvideTask(task) }
        endTask = task.addTask { PreloadEndTask(task) }.apply { dependsOn(jsPipelineProvideTask) }
    }

    /** Passes the pipeline from its input on to every JS step. */
    class JsPipelineProvideTask(container: TaskContainer) : Task<JsPipeline>(container) {
        val input by requiredInput<JsPipeline>()
        val jsPipeline by output<JsPipeline>()

        override fun onExecute() = notifyComplete(input.orThrow)
    }

    class PreloadEndTask(container: TaskContainer) : Task<Unit>(container) {
        override fun onExecute() = notifyComplete(Unit)
    }
}
