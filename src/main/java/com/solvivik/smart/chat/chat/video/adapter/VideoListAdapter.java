/*
 * Binds each VideoListBean to an item_video_list row. The bean's picture is loaded as a rounded
 * image into the row's image view, and its title goes into the name text. The adapter holds the
 * list that VideoListActivity replaces through setList.
 */
package com.solvivik.smart.chat.chat.video.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.DpUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {
    public VideoListAdapter(List<VideoListBean> data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, VideoListBean videoListBean) {
        ImageView videoImage = baseViewHolder.getView(R.id.ivVidoeImage);
        // The 10dp corner radius is converted to pixels for the current screen density, and
        // icon_placeholder is used as the placeholder image.
        ImageLoader.getInstance().bindRoundImageUrl(videoListBean.getPicture(), videoImage, DpUtils.dpToPx(10.0F), R.drawable.icon_placeholder);
        baseViewHolder.setText(R.id.tv_video_name, videoListBean.getTitle());
    }
}
