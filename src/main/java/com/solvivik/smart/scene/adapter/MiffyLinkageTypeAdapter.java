/*
 * Lists linkage types, each cell with its name, an arrow and, when its number is positive, an info
 * text stating how many items it covers. A disabled type fades the title and swaps the arrow for
 * an attention icon.
 */
package com.solvivik.smart.scene.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyLinkageTypeAdapter extends BaseQuickAdapter<ActionLinkeageBean, BaseViewHolder> {

    public MiffyLinkageTypeAdapter(List<ActionLinkeageBean> list) {
        super(R.layout.linkage_type_item, list);
    }

    @Override
    public void convert(BaseViewHolder helper, ActionLinkeageBean item) {
        ThingCommonCell cellLinkageType = helper.getView(R.id.cell_linkage_type);
        cellLinkageType.setShowArrow(true);
        cellLinkageType.setInfoType(0);
        cellLinkageType.setTitle(item.getName());
        // Both branches set alpha and arrow because rows are reused.
        if (!item.getEnable()) {
            cellLinkageType.getTitleView().setAlpha(0.4f);
            cellLinkageType.setArrowImage(R.drawable.scene_ic_attention);
        } else {
            cellLinkageType.getTitleView().setAlpha(1f);
            cellLinkageType.setArrowImage(R.drawable.thing_common_cell_ic_arrow_24dp, ContextCompat.getColor(cellLinkageType.getContext(), R.color.thing_theme_color_b6_n6));
        }
        // A number of 0 or less empties the info text. The format is thing_will_touch when the
        // name equals the localized thing_touch_smart text, and thing_will_exe otherwise. The
        // number fills its placeholder, so a count of 2 gives the text for two.
        if (item.getNumber() > 0) {
            cellLinkageType.setInfoText(String.format(cellLinkageType.getContext().getString(cellLinkageType.getContext().getString(R.string.thing_touch_smart).equals(item.getName()) ? R.string.thing_will_touch : R.string.thing_will_exe), item.getNumber()));
        } else {
            cellLinkageType.setInfoText("");
        }
    }
}
