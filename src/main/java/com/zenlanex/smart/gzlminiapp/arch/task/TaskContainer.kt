package com.zenlanex.smart.gzlminiapp.arch.task

/**
 * Holds the tasks of one graph and runs them in dependency order: a task starts as soon as all
 * it waits for has completed; the first failed or canceled task stops the run.
 */
class TaskContainer {
    interface ExecutionCallback {
        fun onComplete()
        fun onError(task: Task<*>, error: Throwable)
        fun onCanceled(task: Task<*>)
    }

    private val tasks = mutableListOf<Task<*>>()
    private var callback: ExecutionCallback? = null
    private var ended = false
    private var isSetup = false

    val allTasks: List<Task<*>> get() = tasks.toList()

    fun <X : Task<*>> addTask(factory: () -> X): X = factory().also { tasks.add(it) }

    /** Adds the tasks (once). */
    fun setup(block: (TaskContainer) -> Unit) {
        if (isSetup) return
        isSetup = true
        block(this)
    }

    fun execute(callback: ExecutionCallback) {
        this.callback = callback
        if (tasks.isEmpty()) {
            callback.onComplete()
            return
        }
        schedule()
    }

    private fun schedule() {
        while (true) {
            val ready = synchronized(this) {
                if (ended) return
                tasks.firstOrNull { it.isReady() }?.also { it.state = Task.State.RUNNING }
            } ?: break
            ready.run()
        }
    }

    internal fun onTaskEnded(task: Task<*>) {
        val cb = callback ?: return
        when (task.state) {
            Task.State.FAILED -> synchronized(this) { if (ended) return; ended = true }.also { cb.onError(task, task.error ?: RuntimeException("task failed")) }
            Task.State.CANCELED -> synchronized(this) { if (ended) return; ended = true }.also { cb.onCanceled(task) }
            else -> {
                if (synchronized(this) { (!ended && tasks.all { it.state == Task.State.COMPLETED }).also { if (it) ended = true } }) {
                    cb.onComplete()
                } else {
                    schedule()
                }
            }
        }
    }
}
