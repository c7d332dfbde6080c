package com.calverex.smart.scene.home.sort

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.SceneBaseActivity
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import java.util.Collections

/**
 * Sorting of a home's tap-to-run scenes or automations: drag a row to move it; Done saves the
 * order through the cloud and closes the page.
 */
class SceneSortActivity : SceneBaseActivity() {
    private val scenes = mutableListOf<NormalScene>()
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scene_sort_activity)
        recyclerView = findViewById(R.id.rv_scene_sort)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = SortAdapter()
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

    private fun loadScenes() {
        val manual = intent.getIntExtra(EXTRA_SCENE_TYPE, SceneType.SCENE_TYPE_MANUAL.type) == SceneType.SCENE_TYPE_MANUAL.type
        ThingHomeSdk.getSceneServiceInstance().baseService()
            .getSimpleSceneAll(RelationUtil.currentRelationId(), object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>) {
                    scenes.clear()
                    scenes.addAll(result.filter { it.conditions.isNullOrEmpty() == manual })
                    recyclerView.adapter?.notifyDataSetChanged()
                    val index = scenes.indexOfFirst { it.id == intent.getStringExtra(EXTRA_SCENE_ID) }
                    if (index >= 0) recyclerView.scrollToPosition(index)
                }

                override fun onError(code: String?, message: String?) {}
            })
    }

    /** Moves the scene at [from] to [to]. */
    fun moveScene(from: Int, to: Int) {
        if (from !in scenes.indices || to !in scenes.indices) return
        Collections.swap(scenes, from, to)
        recyclerView.adapter?.notifyItemMoved(from, to)
    }

    private fun saveOrder() {
        ThingHomeSdk.getSceneServiceInstance().baseService()
            .sortSceneList(RelationUtil.currentRelationId(), scenes.map { it.id }, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    setResult(RESULT_OK)
                    finish()
                }

                override fun onError(code: String?, message: String?) {
                    finish()
                }
            })
    }

    private inner class SortAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = scenes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.scene_invalid_tip_item, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = scenes[position].name
        }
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
