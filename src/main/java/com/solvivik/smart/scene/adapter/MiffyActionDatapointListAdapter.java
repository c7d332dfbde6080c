/*
 * Lists a device's action functions by name, with each function's current value in the info area.
 * A function already chosen is faded to 20% and made non-clickable, so it cannot be picked twice.
 * A light function shows its value as a tinted circle image, a common function shows it as text,
 * and a null value clears the info and caption.
 */
package com.solvivik.smart.scene.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.util.ColorUtil;
import com.calverex.smart.scene.device.datapointdetail.DpCodeType;
import com.calverex.smart.scene.model.device.DeviceActionDetailBean;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyActionDatapointListAdapter extends BaseQuickAdapter<DeviceActionDetailBean, BaseViewHolder> {

    public MiffyActionDatapointListAdapter(List<DeviceActionDetailBean> list) {
        super(R.layout.action_datapoint_list_item, list);
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceActionDetailBean item) {
        ThingCommonCell cellDatapointList = helper.getView(R.id.cell_datapoint_list);

        cellDatapointList.setTitle(item.getFunctionName());
        //判断是否已经选过
        if (item.isHasChoose()) {
            cellDatapointList.setShowArrow(false);
            helper.itemView.setAlpha(0.2f);
            // Both branches set arrow, alpha and clickability, so a recycled row never keeps
            // another item's chosen state.
            helper.itemView.setClickable(false);
        } else {
            cellDatapointList.setShowArrow(true);
            helper.itemView.setAlpha(1f);
            helper.itemView.setClickable(true);
        }
        if (item.getCurrentValue() != null) {
            // For a light function, the string form of the current value is read by ColorUtil as a
            // hex colour and used to tint the circle drawable.
            if (DpCodeType.FUNCTION_TYPE_LIGHT.getType() == item.getFunctionType()) {
                cellDatapointList.setInfoType(4);
                // A new ImageView is made on each bind and handed to the cell as its custom info
                // view.
                ImageView lightImg = new ImageView(cellDatapointList.getContext());
                lightImg.setImageResource(R.drawable.action_light_show_circle);
                lightImg.setColorFilter(ColorUtil.INSTANCE.hexStringToColor(item.getCurrentValue().toString()));
                cellDatapointList.setInfoCustomView(lightImg);
            } else if (DpCodeType.FUNCTION_TYPE_COMMON.getType() == item.getFunctionType()) {
                cellDatapointList.setInfoType(0);
                cellDatapointList.setInfoTextByDynamic(item.getCurrentValue().toString());
            }
        } else {
            // With no current value, the info type is set to text and both info text and caption
            // are emptied.
            cellDatapointList.setInfoType(0);
            cellDatapointList.setInfoText("");
            cellDatapointList.setCaption("");
        }
    }
}
