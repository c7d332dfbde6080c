package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text

/**
 * One stored assistant history entry. source: 1 = sent by the user, 2 = answered by the
 * assistant.
 */
data class ThingAIHistory(
    var primaryId: Long?,
    var code: String?,
    var message: String?,
    var requestId: String?,
    var userId: String?,
    var homeId: Long?,
    var source: Int?,
    var data: String?,
    var createTime: Long?,
    var updateTime: Long?,
    var type: String?,
    var channel: String?,
    var options: String?,
    var session: String?
) {
    companion object {
        const val SOURCE_SEND = 1
        const val SOURCE_RECEIVE = 2

        /** The entry of a question the user sent. */
        fun createSendMessageObj(
            code: String?, message: String?, requestId: String?, userId: String?, homeId: Long?,
            data: String?, createTime: Long?, updateTime: Long?, type: String?, channel: String?,
            options: String?, session: String?
        ): ThingAIHistory = ThingAIHistory(
            null, code, message, requestId, userId, homeId, SOURCE_SEND, data, createTime,
            updateTime, type, channel, options, session
        )
    }
}
