/*
 * Lists detection event tags in a vertical RecyclerView, each row with an icon, a name and a check
 * mark. Selection is held in a map keyed by the tag bean, seeded from each bean's own selected
 * flag, and the map itself is handed to the click listener and to getSelectStatusMap callers. A
 * row click only reports the shown check state; the adapter then rebinds every row so any change
 * the listener made to the map appears. Row backgrounds depend on position so the list draws as
 * one rounded block.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom;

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
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudTagListAdapterForCustom extends RecyclerView.Adapter<CloudTagListAdapterForCustom.ViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Owned copy of the caller's list, filled by setAiTagBeanList.
     */
    private List<com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean> mAiDetectEventBeanList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Selection per tag; rows read it when bound, so it must hold an entry for each listed bean.
     */
    private HashMap<com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean, Boolean> mSelectStatusMap = new HashMap<>();

    public CloudTagListAdapterForCustom(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return mAiDetectEventBeanList.size();
    }

    /**
     * Returns the live map, not a copy, so edits by the caller show on the next rebind.
     */
    public HashMap<com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean, Boolean> getSelectStatusMap() {
        return mSelectStatusMap;
    }

    /**
     * Drops any pending selection changes and goes back to each bean's own isSelected value.
     */
    public void resetSelectStatusMap() {
        mSelectStatusMap.clear();
        for (com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean item : mAiDetectEventBeanList) {
            mSelectStatusMap.put(item, item.isSelected());
        }
        notifyDataSetChanged();
    }

    public void setAiTagBeanList(List<com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean> aiTagBeanList) {
        // A null list keeps the current rows and selection and only triggers a rebind.
        if (aiTagBeanList != null) {
            mAiDetectEventBeanList.clear();
            mAiDetectEventBeanList.addAll(aiTagBeanList);
            resetSelectStatusMap();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DetectEventBean detectEventBean = mAiDetectEventBeanList.get(position);
        // One row gets the fully rounded shape; otherwise the first is top-rounded, the last
        // bottom-rounded and the rest square, so with 3 rows position 0 is top, 1 center and 2
        // bottom.
        if (mAiDetectEventBeanList.size() == 1) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_round));
        } else if (position == 0) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_top));
        } else if (position == mAiDetectEventBeanList.size() - 1) {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_bottom));
        } else {
            holder.tagItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.camera_storage_ai_event_item_selector_center));
        }
        holder.update(detectEventBean);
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

        /**
         * The "all" tag uses a bundled icon with no circle behind it; other tags load their icon
         * from the bean's URL over a circle background.
         */
        private void setTagIcon(com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean item) {
            Boolean isSelected = mSelectStatusMap.get(item);
            if ("all".equals(item.getCode())) {
                tagIcon.setImageResource(R.drawable.camera_aicloud_all_icon);
                tagCheck.setSelected(isSelected);
                tagIcon.setBackground(null);
            } else {
                tagIcon.setImageURI(item.getCodeIconUrl());
                tagIcon.setBackgroundResource(R.drawable.cam_aicloud_tag_icon_bg);
                tagCheck.setSelected(isSelected);
            }
            if (isSelected) {
                tagCheck.setBackgroundResource(R.drawable.camera_storage_ai_event_check);
            } else {
                // The unchecked look comes from a theme attribute, so it follows the active camera
                // theme.
                TypedValue value = ThemeUtils.getTypedValueByAttribute(mContext, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_ai_event_rv_item_uncheck);
                tagCheck.setBackgroundResource(value.resourceId);
            }

            // The icon tint is black under oldCameraTheme and white under any other theme.
            String filterColor = "#000000";
            int currentThemeResId = CameraUIThemeUtils.getCurrentThemeResId();
            if (currentThemeResId == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme) {
                filterColor = "#000000";
            } else {
                filterColor = "#FFFFFF";
            }
            tagIcon.setColorFilter(Color.parseColor(filterColor));
        }

        private void setTagName(com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean item) {
            tagName.setText(item.getCodeDesc());
        }

        public void update(com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean item) {
            setTagIcon(item);
            setTagName(item);
            // The listener is reset on each bind because recycled holders move between beans.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state shown on screen, read before the listener changes anything, is
                    // what the listener receives.
                    boolean isSelected = tagCheck.isSelected();
                    mOnItemClickListener.onClick(isSelected, item, mSelectStatusMap);
                    // Every row is rebound because the listener may have changed entries for tags
                    // other than the clicked one.
                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Gets the clicked tag's prior check state, the tag and the adapter's live selection map to
     * update.
     */
    public interface OnItemClickListener {
        void onClick(boolean selectStatus, com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean detectEventBean, HashMap<com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean, Boolean> selectStatusMap);
    }
}
