/*
 * Shows each skill with its name, its description wrapped in double quotes (a description of Turn
 * on lights displays as "Turn on lights"), and its icon loaded from a URL through ImageLoader; the
 * list is passed in at construction.
 */
package com.solvivik.smart.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.SkillBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SkillAdapter extends BaseQuickAdapter<SkillBean, BaseViewHolder> {

    public SkillAdapter(List<SkillBean> data) {
        super(R.layout.item_skill, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SkillBean bean) {
        holder.setText(R.id.tvName, bean.getSkillName());
        holder.setText(R.id.tvDes, "\"" + bean.getSkillDesc() + "\"");
        ImageLoader.getInstance().bindImageUrl(bean.getSkillIcon(), (ImageView) holder.getView(R.id.ivLogo));
    }
}
