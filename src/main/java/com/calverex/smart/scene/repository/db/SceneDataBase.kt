package com.calverex.smart.scene.repository.db

import android.content.Context
import com.calverex.smart.scene.model.NormalScene
import java.util.concurrent.ConcurrentHashMap

/**
 * The scene pages' local store: the last scenes of each home and per-home settings, kept in memory for
 * the process (one instance per application).
 */
class SceneDataBase private constructor(val context: Context) {
    private val scenes = ConcurrentHashMap<Long, List<NormalScene>>()
    private val settings = ConcurrentHashMap<String, String>()

    fun getScenes(homeId: Long): List<NormalScene> = scenes[homeId] ?: emptyList()

    fun putScenes(homeId: Long, list: List<NormalScene>) {
        scenes[homeId] = ArrayList(list)
    }

    fun deleteScene(homeId: Long, sceneId: String) {
        scenes.computeIfPresent(homeId) { _, list -> list.filter { it.id != sceneId } }
    }

    fun getSetting(key: String): String? = settings[key]

    fun putSetting(key: String, value: String?) {
        if (value == null) settings.remove(key) else settings[key] = value
    }

    companion object {
        @Volatile
        private var instance: SceneDataBase? = null

        fun getInstance(context: Context): SceneDataBase =
            instance ?: synchronized(this) {
                instance ?: SceneDataBase(context.applicationContext).also { instance = it }
            }
    }
}
