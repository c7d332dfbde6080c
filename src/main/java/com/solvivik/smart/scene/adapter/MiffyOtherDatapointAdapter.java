/*
 * Binds each OtherTypeData entry to a ThingCommonCell in the other_datapoint_item row, with one of
 * two looks chosen per item. A virtual item shows its option name in quotes followed by a duration
 * label, plus an arrow and the item's duration text. Any other item shows the plain option name
 * and a checked or unchecked checkbox image taken from its checked flag.
 */
package com.solvivik.smart.scene.adapter;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.device.OtherTypeData;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyOtherDatapointAdapter extends BaseQuickAdapter<OtherTypeData, BaseViewHolder> {
    public MiffyOtherDatapointAdapter(List<OtherTypeData> list) {
        super(R.layout.other_datapoint_item, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, OtherTypeData item) {
        ThingCommonCell cell = baseViewHolder.getView(R.id.cell_other_datapoint);
        // getVirtualItem returns a Boolean that can be null. The null test runs first, so a
        // missing value falls into the checkbox branch instead of failing on unboxing.
        if (item.getVirtualItem() != null && item.getVirtualItem()) {
            cell.setInfoType(0);
            String title = "\"" + item.getDatapointOption() + "\""
                    + cell.getContext().getString(R.string.thing_scene_dp_duration);
            cell.setTitle(title);
            cell.setShowArrow(true);
            cell.setInfoText(item.getDurationTime());
        } else {
            cell.setInfoType(3);
            cell.setTitle(item.getDatapointOption());
            cell.setShowArrow(false);
            Drawable drawable = ContextCompat.getDrawable(cell.getContext(), item.getChecked() ?
                    R.drawable.scene_ic_checkbox_checked : R.drawable.scene_ic_checkbox_uncheck);
            cell.setInfoFunctionButtonImage(drawable);
        }

    }
}
