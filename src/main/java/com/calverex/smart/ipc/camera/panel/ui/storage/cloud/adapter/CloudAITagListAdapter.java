package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The AI tag filter list of the cloud tab: one row per AI event type, with a check mark that
 * follows the select map. The caller decides what a click selects; the map is its state.
 */
public class CloudAITagListAdapter extends RecyclerView.Adapter<CloudAITagListAdapter.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater layoutInflater;
    private final List<AIDetectEventBean> mAiDetectEventBeanList = new ArrayList<>();
    private final OnItemClickListener mOnItemClickListener;
    private final HashMap<AIDetectEventBean, Boolean> mSelectStatusMap = new HashMap<>();

    public CloudAITagListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mAiDetectEventBeanList.size();
    }

    public HashMap<AIDetectEventBean, Boolean> getSelectStatusMap() {
        return mSelectStatusMap;
    }

    public void resetSelectStatusMap() {
        mSelectStatusMap.clear();
        for (AIDetectEventBean item : mAiDetectEventBeanList) {
            mSelectStatusMap.put(item, item.isSelected());
        }
        notifyDataSetChanged();
    }

    public void setAiTagBeanList(List<AIDetectEventBean> aiTagBeanList) {
        if (aiTagBeanList != null) {
            mAiDetectEventBeanList.clear();
            mAiDetectEventBeanList.addAll(aiTagBeanList);
            resetSelectStatusMap();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AIDetectEventBean bean = mAiDetectEventBeanList.get(position);
        if (mAiDetectEventBeanList.size() == 1) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_round));
        } else if (position == 0) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_top));
        } else if (position == mAiDetectEventBeanList.size() - 1) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_bottom));
        } else {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_center));
        }
        holder.update(bean);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.camera_storage_ai_tag_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout tagItem;
        SimpleDraweeView tagIcon;
        TextView tagName, tagCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagItem = itemView.findViewById(R.id.ll_tag_item);
            tagIcon = itemView.findViewById(R.id.iv_tag_icon);
            tagName = itemView.findViewById(R.id.tv_tag_name);
            tagCheck = itemView.findViewById(R.id.tv_tag_check);
        }

        public void update(AIDetectEventBean item) {
            Boolean selected = mSelectStatusMap.get(item);
            boolean isSelected = selected != null && selected;
            if ("all".equals(item.getAiCode())) {
                tagIcon.setImageResource(R.drawable.camera_aicloud_all_icon);
                tagIcon.setBackground(null);
            } else {
                tagIcon.setImageURI(item.getAiCodeIcon());
                tagIcon.setBackgroundResource(R.drawable.cam_aicloud_tag_icon_bg);
            }
            tagCheck.setSelected(isSelected);
            if (isSelected) {
                tagCheck.setBackgroundResource(R.drawable.camera_storage_ai_event_check);
            } else {
                TypedValue value = ThemeUtils.getTypedValueByAttribute(mContext, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_ai_event_rv_item_uncheck);
                tagCheck.setBackgroundResource(value.resourceId);
            }
            tagIcon.setColorFilter(Color.parseColor(CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme ? "#000000" : "#FFFFFF"));
            tagName.setText(item.getAiCodeDesc());
            itemView.setOnClickListener(v -> {
                mOnItemClickListener.onClick(tagCheck.isSelected(), item, mSelectStatusMap);
                notifyDataSetChanged();
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(boolean isSelect, AIDetectEventBean aiDetectEventBean, HashMap<AIDetectEventBean, Boolean> selectStatusMap);
    }
}
