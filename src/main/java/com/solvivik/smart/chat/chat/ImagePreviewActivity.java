/*
 * Shows a swipeable preview of the strings in the launching intent's "image_list" extra, opening
 * at the page index given by the Constant.typeKey extra. init sets the status bar style first and
 * then builds the pager.
 */
package com.solvivik.smart.chat.chat;

import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.chat.adapter.PreviewImageAdapter;
import com.solvivik.smart.chat.databinding.ActivityImagePreviewBinding;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.ArrayList;

@Route(path = "/chat/imagePreview")
public class ImagePreviewActivity extends BaseActivity<ActivityImagePreviewBinding, BaseViewModel> {
    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public ActivityImagePreviewBinding inflateBinding(LayoutInflater inflater) {
        return ActivityImagePreviewBinding.inflate(inflater);
    }

    @Override
    public void init() {
        StatusBarUtil.setFittedToolbarStatusBar2(this);
        initViewPager();
    }

    private void initViewPager() {
        // If the intent has no "image_list" extra, getStringArrayListExtra returns null, and that
        // null is passed to the adapter as is.
        ArrayList<String> list = getIntent().getStringArrayListExtra("image_list");
        PreviewImageAdapter adapter = new PreviewImageAdapter(this, list);
        binding.pager.setAdapter(adapter);
        // This runs after setAdapter because the pager has no pages to move to before then. The
        // index defaults to 0 when the extra is absent, and false jumps straight to that page
        // instead of scrolling to it.
        binding.pager.setCurrentItem(getIntent().getIntExtra(Constant.typeKey, 0), false);
    }
}
