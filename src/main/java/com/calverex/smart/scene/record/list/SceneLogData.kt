package com.calverex.smart.scene.record.list

import com.calverex.smart.scene.model.log.SpreadOutExecuteLogDetail

/** Result of a scene run as the scene log reports it (a log row's [LogStatus.executeResult]). */
enum class ExecuteStatus(val value: Int) {
    EXECUTE_FAILURE_TYPE(0),
    EXECUTE_SUCCESS_TYPE(1),
    EXECUTE_RUNNING_TYPE(2)
}

/** State of the "load more" footer of the scene log list. */
enum class LoadMoreStatus {
    NONE,
    IDLE,
    REFRESHING,
    NO_MORE
}

/**
 * One row of the scene log list: an execution report (scene, time, result, per-action lines,
 * folded or not) or the footer ([loadMoreStatus]).
 */
data class LogStatus(
    val eventId: String? = null,
    val sceneId: String? = null,
    val executeMessage: String? = null,
    val executeResult: Int? = null,
    val execResultMsg: String? = null,
    val date: String? = null,
    val actionExecuteLogs: List<SpreadOutExecuteLogDetail?>? = null,
    val isCollapse: Boolean = true,
    val runMode: String? = null,
    val ruleStatus: Int? = null,
    val loadMoreStatus: LoadMoreStatus = LoadMoreStatus.NONE
)

/** Taps in the scene log list. */
interface SceneLogItemClickListener {
    fun onItemClick(sceneId: String?)

    /** The fold button: [collapse] is the state asked for. */
    fun onCollapseClick(eventId: String?, collapse: Boolean)

    fun onLoadMoreClick()

    /** Debug builds: long press on a result opens the log's detail. */
    fun onClickCheckLogDetail(eventId: String?)
}

/** A scene log listener that also gets the rule status of the tapped report. */
interface SceneLogItemClickListenerV1 : SceneLogItemClickListener {
    fun onItemClick(sceneId: String?, ruleStatus: Int?)
}
