package com.calverex.smart.scene.recommend.optimize

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil

/** Taps in the discover list: a template card, or a category's "all". */
interface OnRecommendV2ClickListener {
    fun onCardClick(id: String, ruleGenre: Int, smartRoomRoundRecom: Boolean)

    fun onSectionAllClick(sectionCode: String, ruleGenre: Int)
}

/** Rows are the same when their type and card id (or category code) are. */
object RecommendV2Diff : DiffUtil.ItemCallback<RecommendV2UIData>() {
    override fun areItemsTheSame(oldItem: RecommendV2UIData, newItem: RecommendV2UIData): Boolean =
        oldItem.viewType == newItem.viewType &&
            oldItem.recommendV2Data?.id == newItem.recommendV2Data?.id &&
            oldItem.sectionData?.sectionCode == newItem.sectionData?.sectionCode

    override fun areContentsTheSame(oldItem: RecommendV2UIData, newItem: RecommendV2UIData): Boolean = oldItem == newItem
}

/** Base of the home's recommendation pages: the name the page is reported under. */
abstract class HomeRecommendV2BaseFragment : Fragment() {
    open fun getPageName(): String = javaClass.simpleName
}

/** The whole discover list of one rule genre ("extra_key_rule_genre"), opened from a category's "all". */
class MoreRecommendV2ListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = android.R.id.list }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.list, OptimizeHomeRecommendV2ListFragment.newInstance())
                .commit()
        }
    }
}
