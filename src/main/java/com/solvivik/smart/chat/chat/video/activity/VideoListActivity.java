/*
 * Displays the videos loaded by VideoListModel in a vertical RecyclerView. Tapping a row routes to
 * the "/chat/Video" screen, passing that row's source flag and path. The view model request starts
 * before the observer is attached, and that is harmless because LiveData hands the latest value to
 * a new observer. The result arrives asynchronously through postValue.
 */
package com.solvivik.smart.chat.chat.video.activity;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.chat.chat.video.adapter.VideoListAdapter;
import com.solvivik.smart.chat.chat.video.viewmodle.VideoListModel;
import com.solvivik.smart.chat.databinding.ActivityVideoListBinding;
import com.solvivik.smart.utils.StatusBarUtil;

import java.util.ArrayList;

@Route(path = "/chat/videoList")
public class VideoListActivity extends BaseActivity<ActivityVideoListBinding, VideoListModel> {

    public VideoListAdapter adapter;


    @Override
    public ActivityVideoListBinding inflateBinding(LayoutInflater inflater) {
        return ActivityVideoListBinding.inflate(inflater);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.video_list);
    }

    @Override
    public void init() {
        // The status bar is set up before the list is built.
        StatusBarUtil.setToolbarStatusBar(this);
        setStatusBarBackground(R.color.white);
        StatusBarUtil.setToolbarStatusBar(this);
        initList();
        initListener();
    }

    private void initList() {
        // The fetch is asynchronous, so the adapter below starts with an empty list and fills in
        // when the observer fires.
        viewModel.loadVideoList();
        adapter = new VideoListAdapter(new ArrayList<>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        viewModel.getVideoList().observe(this, list -> {
            // Each emission replaces the whole list, so a failed fetch, which posts an empty list,
            // clears the rows.
            adapter.setList(list);
        });
    }

    private void initListener() {
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // The item comes from the lambda's adapter parameter, and a null entry is ignored
            // rather than routed.
            VideoListBean itemData = (VideoListBean) adapter.getData().get(i);
            if (itemData == null) {
                return;
            }
            boolean isVideoSrc = itemData.isVideoSrc();
            String videoPath = itemData.getVideoSrc();
            // The extra keys "isVideoSrc" and "videoPath" must match the names VideoActivity.init
            // reads, or it falls back to video mode with a null path.
            ARouter.getInstance().build("/chat/Video")
                    .withBoolean("isVideoSrc", isVideoSrc)
                    .withString("videoPath", videoPath)
                    .navigation();
        });
    }
}
