/*
 * Shows a paged, step-by-step guide in a bottom-anchored window whose pages can be changed only
 * through its buttons. openPage packs the step list and optional button texts into the intent and
 * starts the activity for a result. onCreate sizes the window, reads the intent, attaches a
 * ViewPager2 adapter and wires the buttons. A page-change callback then keeps the back and next
 * buttons in step with the current page. Pressing next on the last page returns RESULT_OK, while
 * closing returns without setting a result.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityAssistGuideBinding
import com.calverex.smart.activator.device.guide.ui.adapter.AssistGuideStepAdapter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils
import java.io.Serializable

class AssistGuideActivity : BaseActivity() {

    companion object {

        private const val INTENT_KEY_GUIDE_LIST = "guide_list"
        private const val INTENT_KEY_FIRST_TITLE = "first_title_tag"
        private const val INTENT_KEY_PRE_BTN_TEXT = "pre_btn_text"
        private const val INTENT_KEY_NEXT_BTN_TEXT = "next_btn_text"
        private const val INTENT_KEY_CONFIRM_BTN_TEXT = "confirm_btn_text"

        fun openPage(
            activity: Activity,
            firstTitle: String?,
            preBtnText: String?,
            nextBtnText: String?,
            confirmBtnText: String?,
            guideList: List<GuideListItemBean>,
            requestCode: Int = -1
        ) {
            val intent = Intent(activity, AssistGuideActivity::class.java)

            intent.putExtra(INTENT_KEY_FIRST_TITLE,firstTitle)
            intent.putExtra(INTENT_KEY_PRE_BTN_TEXT,preBtnText)
            intent.putExtra(INTENT_KEY_NEXT_BTN_TEXT,nextBtnText)
            intent.putExtra(INTENT_KEY_CONFIRM_BTN_TEXT,confirmBtnText)

            val bundle = Bundle()
            // The list travels as one Serializable bundle entry, and initData reads it back under
            // the same key.
            bundle.putSerializable(INTENT_KEY_GUIDE_LIST,guideList as Serializable)
            intent.putExtras(bundle)
            BaseActivityUtils.startActivityForResult(
                activity,
                intent,
                requestCode,
                3,
                false
            )
        }
    }

    private lateinit var binding: ActivatorActivityAssistGuideBinding

    private lateinit var guideList: List<GuideListItemBean>
    private var firstTitleText: String? = null
    private var preBtnText: String? = null
    private var nextBtnText: String? = null
    private var confirmBtnText: String? = null

    /**
     * Each page selection, whether it comes from a button or from the adapter, goes through
     * setCheckbox so that the button texts and visibility follow the page.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            setCheckbox(position)
        }
    }


    override fun initSystemBarColor() {
        // The base system-bar setup is skipped only on API 35; every other level runs it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            super.initSystemBarColor()
        }
    }

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityAssistGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        reSize()

        initData()
        initAdapter()
        initListener()
    }

    /**
     * change show rect
     */
    private fun reSize() {
        // The decor padding is cleared and both dimensions are set to MATCH_PARENT, so the window
        // fills the screen with its gravity at the bottom.
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
    }

    private fun initData() {
        // Needs the list extra that openPage always puts in; nothing else fills guideList before
        // initAdapter and setCheckbox read it.
        guideList = intent?.extras?.getSerializable(INTENT_KEY_GUIDE_LIST) as List<GuideListItemBean>

        firstTitleText = intent.getStringExtra(INTENT_KEY_FIRST_TITLE)
        preBtnText = intent.getStringExtra(INTENT_KEY_PRE_BTN_TEXT)
        // Null or empty texts fall back to string resources, so the buttons never show a blank
        // label.
        if (preBtnText.isNullOrEmpty()) {
            preBtnText = getString(R.string.config_reset_go_back)
        }
        nextBtnText = intent.getStringExtra(INTENT_KEY_NEXT_BTN_TEXT)
        if (nextBtnText.isNullOrEmpty()) {
            nextBtnText = getString(R.string.config_reset_go_next)
        }
        confirmBtnText = intent.getStringExtra(INTENT_KEY_CONFIRM_BTN_TEXT)
        if (confirmBtnText.isNullOrEmpty()) {
            confirmBtnText = getString(R.string.done)
        }

        binding.tvTitle.text = firstTitleText

        // Sets the button state for page 0 before the adapter exists, since the callback is
        // registered only afterwards.
        setCheckbox(0)
    }

    private fun initAdapter() {
        binding.apply {
            viewpager.apply {
                // Swiping is off, so the buttons are the only way to change pages;
                // offscreenPageLimit keeps up to three pages on each side built.
                isUserInputEnabled = false
                offscreenPageLimit = 3
                adapter = AssistGuideStepAdapter(this@AssistGuideActivity, guideList)
                registerOnPageChangeCallback(onPageChangeCallback)
            }
        }
    }

    private fun initListener() {
        binding.apply {
            tvNext.setOnClickListener {
                // This is the last-page check. With three steps, page 2 satisfies 2 >= 2 and
                // finishes with RESULT_OK. With an empty list, 0 >= -1 finishes on the first tap.
                if (viewpager.currentItem >= guideList.size - 1) {
                    setResult(RESULT_OK)
                    BaseActivityUtils.back(this@AssistGuideActivity, 3)
                } else {
                    viewpager.setCurrentItem(viewpager.currentItem + 1, true)
                }
            }
            tvBack.setOnClickListener {
                // Page 0 hides this button in setCheckbox, so a tap always moves back from page 1
                // or later.
                viewpager.setCurrentItem(viewpager.currentItem - 1, true)
            }
            ivClose.setOnClickListener {
                // No setResult is made here, so the caller gets the default RESULT_CANCELED.
                BaseActivityUtils.back(this@AssistGuideActivity, 3)
            }
        }
    }

    private fun setCheckbox(position: Int) {
        if (position == 0) {
            binding.tvBack.visibility = View.GONE
            binding.viewMiddle.visibility = View.GONE
        } else {
            binding.tvBack.visibility = View.VISIBLE
            binding.viewMiddle.visibility = View.VISIBLE
        }

        // The last page swaps next for the confirm text and leaves the back text as an earlier
        // page set it. A one-step list hides back, so its text is never needed.
        if (position >= guideList.size - 1) {
            binding.tvNext.text = confirmBtnText
        } else {
            binding.tvBack.text = preBtnText
            binding.tvNext.text = nextBtnText
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback that initAdapter registered, so the pager holds no reference to
        // this finished activity's listener.
        binding.viewpager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }
}
