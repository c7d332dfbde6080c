package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext

/**
 * The upload history of the signed-in users, kept in the app's preferences as JSON.
 */
object DbHelper {
    private val historyDb by lazy { HistoryDb(MicroContext.getApplication()) }

    fun getDb(): HistoryDb = historyDb

    class HistoryDb(context: Context) {
        private val dao = HistoryInfoDao(context.getSharedPreferences("p2p_upload_history", Context.MODE_PRIVATE))

        fun getHistoryInfoDao(): HistoryInfoDao = dao
    }

    class HistoryInfoDao(private val prefs: android.content.SharedPreferences) {
        private fun all(): MutableList<P2PHistoryInfo> =
            JSON.parseArray(prefs.getString("list", "[]"), P2PHistoryInfo::class.java) ?: mutableListOf()

        private fun save(list: List<P2PHistoryInfo>) {
            prefs.edit().putString("list", JSON.toJSONString(list)).apply()
        }

        @Synchronized
        fun insert(info: P2PHistoryInfo) {
            save(all().apply { removeAll { it.id == info.id }; add(info) })
        }

        @Synchronized
        fun getUploadHistoryListById(id: String?): P2PHistoryInfo? = all().firstOrNull { it.id == id }

        @Synchronized
        fun getUploadHistoryListByDeviceIdAndUid(uid: String?, deviceId: String?): List<P2PHistoryInfo> =
            all().filter { it.uid == uid && it.deviceId == deviceId }.sortedByDescending { it.time }

        @Synchronized
        fun deleteUploadHistoryListById(info: P2PHistoryInfo) {
            save(all().apply { removeAll { it.id == info.id } })
        }
    }
}
