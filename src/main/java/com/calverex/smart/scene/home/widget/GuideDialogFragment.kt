/*
 * Shows guide banners full-screen in a ViewPager2, with one action button that steps through the
 * pages. The page-change callback is created in onCreateView and registered in onViewCreated. It
 * swaps the button to a close icon on the last banner and to a next icon on every other page.
 * Banner data is collected from the activity-scoped SceneHomeViewModel through
 * GuideBannerCollector, which receives this fragment and the adapter. bannerList is what the
 * callback and the click handler read for the last index.
 */
package com.calverex.smart.scene.home.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.scene.home.databinding.GuideDialogFragmentBinding
import com.calverex.smart.scene.home.tab.SceneHomeViewModel
import com.calverex.smart.scene.model.ext.GuideBanner
import dagger.hilt.android.AndroidEntryPoint

@Deprecated("unused")
@AndroidEntryPoint
class GuideDialogFragment : DialogFragment() {

    /**
     * Scoped to the host activity, so the banners come from the same SceneHomeViewModel instance
     * the activity uses.
     */
    private val viewModel: SceneHomeViewModel by activityViewModels()

    private lateinit var binding: GuideDialogFragmentBinding
    private lateinit var viewpagerChangeCallback: ViewPager2.OnPageChangeCallback
    /**
     * Read for lastIndex by both the page callback and the button. While it is empty, lastIndex is
     * -1, so no page counts as the last one.
     */
    internal var bannerList: List<GuideBanner> = emptyList()

    override fun getTheme(): Int {
        return com.calverex.smart.scene.business.R.style.FullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GuideDialogFragmentBinding.inflate(inflater, container, false)
        // Created here so that it exists before onViewCreated registers it and before dismiss()
        // unregisters it.
        viewpagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (bannerList.isNotEmpty() && position == bannerList.lastIndex) {
                    binding.ivActionButton.setImageResource(com.calverex.smart.scene.home.R.drawable.scene_ui_guide_close_icon)
                } else {
                    binding.ivActionButton.setImageResource(com.calverex.smart.scene.home.R.drawable.scene_ui_guide_next_icon)
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = GuideAdapter()
        binding.vpContent.adapter = adapter
        binding.vpContent.registerOnPageChangeCallback(viewpagerChangeCallback)

        // Collection runs only while the fragment is at least started and suspends otherwise. The
        // scope follows the fragment's lifecycle, not the view's.
        lifecycleScope.launchWhenStarted {
            viewModel.guideBannerList.collect(GuideBannerCollector(this@GuideDialogFragment, adapter))
        }
        binding.ivActionButton.setOnClickListener {
            // On the last banner the button closes the dialog. Elsewhere it moves one page
            // forward, which fires the page callback to update the icon.
            if (binding.vpContent.currentItem == bannerList.lastIndex) {
                dismiss()
            } else {
                binding.vpContent.currentItem = binding.vpContent.currentItem + 1
            }
        }
    }

    override fun dismiss() {
        // binding is lateinit, so calling dismiss() before onCreateView has run throws
        // UninitializedPropertyAccessException.
        binding.vpContent.unregisterOnPageChangeCallback(viewpagerChangeCallback)
        super.dismiss()
    }
}
