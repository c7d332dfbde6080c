package com.zenlanex.smart.gzlminiapp.arch.task

import kotlin.properties.ReadOnlyProperty

/**
 * One step of a [TaskContainer]'s graph. Its inputs are set to values or wired to other tasks'
 * outputs ([Input.dependsOn]); it runs ([onExecute]) once all of them, and every task it
 * [dependsOn], have completed, and it ends with exactly one of [notifyComplete], [notifyError] or
 * [notifyCanceled]. On completion every output of the task holds the result.
 */
abstract class Task<T>(val container: TaskContainer) {
    enum class State { WAITING, RUNNING, COMPLETED, FAILED, CANCELED }

    /** A value the task reads: set directly, or taken from another task's output when that completes. */
    class Input<V> internal constructor(private val owner: Task<*>, val required: Boolean) {
        @Volatile private var hasValue = false
        @Volatile private var value: V? = null
        internal var source: Output<V>? = null
            private set

        fun set(value: V) {
            this.value = value
            hasValue = true
        }

        fun dependsOn(output: Output<V>) {
            source = output
            output.task.dependents.add(owner)
        }

        internal fun isReady(): Boolean = hasValue || source?.isSet() == true || (!required && source == null)

        @JvmName("requireValue")
        fun getOrThrow(): V {
            if (!hasValue) source?.takeIf { it.isSet() }?.let { set(it.get()) }
            if (!hasValue) throw IllegalStateException("input of ${owner.javaClass.simpleName} is not available")
            @Suppress("UNCHECKED_CAST")
            return value as V
        }

        @JvmName("valueOrNull")
        fun getOrNull(): V? = try {
            getOrThrow()
        } catch (e: IllegalStateException) {
            null
        }

        val orThrow: V get() = getOrThrow()
        val orNull: V? get() = getOrNull()
    }

    /** The result of the task, as other tasks' inputs read it. */
    class Output<V> internal constructor(internal val task: Task<*>) {
        @Volatile private var hasValue = false
        @Volatile private var value: V? = null

        internal fun put(value: V) {
            this.value = value
            hasValue = true
        }

        fun isSet(): Boolean = hasValue

        @Suppress("UNCHECKED_CAST")
        fun get(): V = value as V
    }

    private val inputs = mutableListOf<Input<*>>()
    private val outputs = mutableListOf<Output<*>>()
    internal val dependencies = mutableListOf<Task<*>>()
    internal val dependents = mutableSetOf<Task<*>>()

    @Volatile
    var state: State = State.WAITING
        internal set

    /** The error the task ended with, when it failed. */
    @Volatile
    var error: Throwable? = null
        private set

    protected fun <V> requiredInput(): ReadOnlyProperty<Any?, Input<V>> {
        val input = Input<V>(this, true)
        inputs.add(input)
        return ReadOnlyProperty { _, _ -> input }
    }

    protected fun <V> optionalInput(): ReadOnlyProperty<Any?, Input<V>> {
        val input = Input<V>(this, false)
        inputs.add(input)
        return ReadOnlyProperty { _, _ -> input }
    }

    protected fun <V> output(): ReadOnlyProperty<Any?, Output<V>> {
        val output = Output<V>(this)
        outputs.add(output)
        return ReadOnlyProperty { _, _ -> output }
    }

    /** Runs this task only after [task] has completed. */
    fun dependsOn(task: Task<*>) {
        dependencies.add(task)
        task.dependents.add(this)
    }

    internal fun isReady(): Boolean =
        state == State.WAITING && dependencies.all { it.state == State.COMPLETED } &&
            inputs.all { it.isReady() } && inputs.all { it.source == null || it.source!!.task.state == State.COMPLETED }

    protected abstract fun onExecute()

    /** Called with the result before the tasks that wait for it run; if it throws, the task fails with that error. */
    protected open fun onComplete(result: T) {}

    /** Called once the task has ended, whichever way. */
    protected open fun onFinished() {}

    internal fun run() {
        state = State.RUNNING
        try {
            onExecute()
        } catch (e: Exception) {
            notifyError(e)
        }
    }

    protected fun notifyComplete(result: T) {
        if (state != State.RUNNING) return
        @Suppress("UNCHECKED_CAST")
        outputs.forEach { (it as Output<T>).put(result) }
        state = State.COMPLETED
        try {
            onComplete(result)
        } catch (e: Exception) {
            this.error = e
            state = State.FAILED
        } finally {
            onFinished()
        }
        container.onTaskEnded(this)
    }

    protected fun notifyError(error: Throwable) {
        if (state != State.RUNNING) return
        this.error = error
        state = State.FAILED
        onFinished()
        container.onTaskEnded(this)
    }

    protected fun notifyCanceled() {
        if (state != State.RUNNING) return
        state = State.CANCELED
        onFinished()
        container.onTaskEnded(this)
    }
}
