package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

import android.content.Context
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The assistant's history of the signed-in user, by entry id (ids grow with each insert). Kept
 * for the life of the process.
 */
class AIDBManager private constructor(@Suppress("unused") private val context: Context) {

    private val rows = ConcurrentSkipListMap<Long, ThingAIHistory>()
    private val ids = AtomicLong()

    companion object {
        @Volatile
        private var instance: AIDBManager? = null

        fun getInstance(context: Context): AIDBManager =
            instance ?: synchronized(this) {
                instance ?: AIDBManager(context).also { instance = it }
            }
    }

    /** Stores the entry and gives its new id. */
    fun insert(history: ThingAIHistory): Long? {
        val id = ids.incrementAndGet()
        history.primaryId = id
        rows[id] = history
        return id
    }

    fun update(history: ThingAIHistory) {
        val id = history.primaryId ?: return
        if (rows.containsKey(id)) {
            history.updateTime = System.currentTimeMillis()
            rows[id] = history
        }
    }

    fun getById(primaryId: Long?): ThingAIHistory? = primaryId?.let { rows[it] }

    /** Deletes the entry and every entry of the same request (its text and skill answers). */
    fun deleteTextAndSkill(primaryId: Long?) {
        val history = getById(primaryId) ?: return
        val requestId = history.requestId
        rows.values.removeIf { it === history || (requestId != null && it.requestId == requestId) }
    }

    /** Deletes the home's history; gives how many entries went. */
    fun clearByHomeId(homeId: Long): Int {
        val before = rows.size
        rows.values.removeIf { it.homeId == homeId }
        return before - rows.size
    }

    private fun currentHome(): List<ThingAIHistory> {
        val homeId = Utils.getCurrentHomeId()
        return rows.descendingMap().values.filter { it.homeId == homeId }
    }

    /** A page of the current home's history, newest first, older than primaryId when given. */
    fun getListPage(req: HistoryReq): List<Map<String, Any?>> =
        currentHome().asSequence()
            .filter { req.primaryId == null || (it.primaryId ?: 0) < req.primaryId }
            .filter { req.channel == null || it.channel == req.channel }
            .filter { req.session == null || it.session == req.session }
            .take(if (req.size > 0) req.size else Int.MAX_VALUE)
            .map { toMap(it) }
            .toList()

    /**
     * The current home's history grouped by request, newest request first; a group's entries
     * are in insert order. Only requests older than primaryId (when given) and of the channels
     * and sessions (when given) count.
     */
    fun queryHistoryGroupByRequestId(
        size: Int, primaryId: Long?, channels: List<String>?, sessions: List<String>?
    ): List<List<ThingAIHistory>> {
        val groups = LinkedHashMap<String, MutableList<ThingAIHistory>>()
        for (h in currentHome()) {
            if (primaryId != null && (h.primaryId ?: 0) >= primaryId) continue
            if (!channels.isNullOrEmpty() && h.channel !in channels) continue
            if (!sessions.isNullOrEmpty() && h.session !in sessions) continue
            groups.getOrPut(h.requestId ?: "") { mutableListOf() }.add(0, h)
        }
        return groups.values.take(if (size > 0) size else Int.MAX_VALUE)
    }

    private fun toMap(h: ThingAIHistory): Map<String, Any?> = linkedMapOf(
        "primaryId" to h.primaryId, "code" to h.code, "message" to h.message,
        "requestId" to h.requestId, "homeId" to h.homeId, "source" to h.source, "data" to h.data,
        "createTime" to h.createTime, "updateTime" to h.updateTime, "type" to h.type,
        "channel" to h.channel, "options" to h.options, "session" to h.session
    )
}
