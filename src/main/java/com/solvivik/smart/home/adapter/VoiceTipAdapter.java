/*
 * Lists voice-service entries, each row showing the device name from a VoiceBean and its icon
 * loaded from a URL into the row's image view through ImageLoader; the constructor supplies only
 * the layout, so the list is supplied separately.
 */
package com.solvivik.smart.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.VoiceBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class VoiceTipAdapter extends BaseQuickAdapter<VoiceBean, BaseViewHolder> {

    public VoiceTipAdapter() {
        super(R.layout.item_voice_list);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, VoiceBean bean) {
        holder.setText(R.id.tv_voice_name, bean.getDeviceName());
        ImageView ivVoice = holder.getView(R.id.iv_voice_service);
        ImageLoader.getInstance().bindImageUrl(bean.getIcon(), ivVoice);
    }
}
