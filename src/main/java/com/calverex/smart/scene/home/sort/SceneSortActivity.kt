package com.calverex.smart.scene.home.sort

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.SceneBaseActivity
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import java.util.Collections

/**
 * Sorting of a home's tap-to-run scenes or automations, shown as their manage cards: drag a card
 * to move it, tap it to check or uncheck it; Done saves the order through the cloud and closes
 * the page.
 */
class SceneSortActivity : SceneBaseActivity() {
    private val scenes = mutableListOf<NormalSceneChooseItem>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ListAdapter<NormalSceneChooseItem, RecyclerView.ViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scene_sort_activity)
        recyclerView = findViewById(R.id.rv_scene_sort)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = if (isManual()) {
            NormalManualManageAdapterV6(object : OnManualManageClickListener {
                override fun clickManual(sceneId: String?) = toggleChecked(sceneId)
            })
        } else {
            NormalAutomationManageAdapterV6(object : OnAutomationManageClickListener {
                override fun clickAutomation(sceneId: String?) = toggleChecked(sceneId)
            })
        }
        recyclerView.adapter = adapter
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                moveScene(from.adapterPosition, to.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(recyclerView)
        findViewById<TextView>(R.id.tv_scene_sort_done).setOnClickListener { saveOrder() }
        loadScenes()
    }

    private fun isManual(): Boolean =
        intent.getIntExtra(EXTRA_SCENE_TYPE, SceneType.SCENE_TYPE_MANUAL.type) == SceneType.SCENE_TYPE_MANUAL.type

    private fun loadScenes() {
        val manual = isManual()
        ThingHomeSdk.getSceneServiceInstance().baseService()
            .getSimpleSceneAll(RelationUtil.currentRelationId(), object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>) {
                    scenes.clear()
                    scenes.addAll(result.filter { it.conditions.isNullOrEmpty() == manual }.map { NormalSceneChooseItem.from(it) })
                    adapter.submitList(scenes.toList())
                    val index = scenes.indexOfFirst { it.id == intent.getStringExtra(EXTRA_SCENE_ID) }
                    if (index >= 0) recyclerView.scrollToPosition(index)
                }

                override fun onError(code: String?, message: String?) {
                    Toast.makeText(this@SceneSortActivity, message ?: code.orEmpty(), Toast.LENGTH_SHORT).show()
                    finish()
                }
            })
    }

    /** Moves the scene at [from] to [to]. */
    fun moveScene(from: Int, to: Int) {
        if (from !in scenes.indices || to !in scenes.indices) return
        Collections.swap(scenes, from, to)
        adapter.submitList(scenes.toList())
    }

    private fun toggleChecked(sceneId: String?) {
        val index = scenes.indexOfFirst { it.id == sceneId }
        if (index < 0) return
        scenes[index] = NormalSceneChooseItem.from(scenes[index], !scenes[index].checked)
        adapter.submitList(scenes.toList())
    }

    private fun saveOrder() {
        ThingHomeSdk.getSceneServiceInstance().baseService()
            .sortSceneList(RelationUtil.currentRelationId(), scenes.map { it.id }, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    setResult(RESULT_OK)
                    finish()
                }

                override fun onError(code: String?, message: String?) {
                    Toast.makeText(this@SceneSortActivity, message ?: code.orEmpty(), Toast.LENGTH_SHORT).show()
                }
            })
    }

    companion object {
        private const val EXTRA_SCENE_TYPE = "extra_scene_type"
        private const val EXTRA_SCENE_ID = "extra_scene_id"

        /** Opens the sorting of the scenes of [sceneType], scrolled to [sceneId] when given. */
        @JvmStatic
        fun launchSceneSort(activity: Activity, sceneType: SceneType, sceneId: String?) {
            activity.startActivity(
                Intent(activity, SceneSortActivity::class.java)
                    .putExtra(EXTRA_SCENE_TYPE, sceneType.type)
                    .putExtra(EXTRA_SCENE_ID, sceneId)
            )
        }
    }
}
