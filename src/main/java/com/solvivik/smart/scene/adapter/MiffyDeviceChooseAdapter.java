/*
 * Builds device picker rows: each cell shows the device icon, an arrow and the name on one
 * ellipsized line. The caption is chosen in order. A group is labeled as a group, then a device
 * that DeviceUtil reports as not online gets an orange offline label, and any other device has its
 * caption cleared.
 */
package com.solvivik.smart.scene.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.model.constant.DeviceType;
import com.calverex.smart.scene.model.device.DeviceChooseItem;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyDeviceChooseAdapter extends BaseQuickAdapter<DeviceChooseItem, BaseViewHolder> {
    public MiffyDeviceChooseAdapter(List<DeviceChooseItem> data) {
        super(R.layout.device_choose_item, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DeviceChooseItem deviceChooseItem) {
        ThingCommonCell cell = baseViewHolder.getView(R.id.cell_choose_device);
        cell.setShowArrow(true);
        cell.setShowIcon(true);
        cell.getTitleView().setMaxLines(1);
        cell.getTitleView().setEllipsize(TextUtils.TruncateAt.END);

        cell.setTitle(deviceChooseItem.getName());
        cell.setIcon(deviceChooseItem.getIconUrl());
        // The group test comes first, so a group row never shows the offline label, whatever
        // DeviceUtil says about its id.
        if (DeviceType.GROUP_DEVICE == deviceChooseItem.getDeviceType()) {
            cell.setCaption(cell.getContext().getString(R.string.group_item_flag));
        } else if (DeviceUtil.INSTANCE.isDeviceNotOnline(deviceChooseItem.getDeviceId())) {
            String offlineText = cell.getContext().getString(R.string.scene_device_offline);
            SpannableString offlineString = new SpannableString(offlineText);

            // The span runs from 0 to the text length, so the whole offline label is coloured.
            offlineString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(cell.getContext(), R.color.color_FFA000)), 0, offlineText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cell.setCaption(offlineString);
        } else {
            // Passing null removes a caption left behind by a recycled row.
            cell.setCaption(null);
        }
    }
}
