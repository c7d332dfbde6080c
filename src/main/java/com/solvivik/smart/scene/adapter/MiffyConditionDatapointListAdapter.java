/*
 * Lists ConditionItemDetail entries as cells titled by entity name, each with an arrow. Every bind
 * empties the info text and sets title and info alpha to full. As a result, no recycled row keeps
 * the value or fading of an earlier row.
 */
package com.solvivik.smart.scene.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyConditionDatapointListAdapter extends BaseQuickAdapter<ConditionItemDetail, BaseViewHolder> {

    public MiffyConditionDatapointListAdapter(List<ConditionItemDetail> list) {
        super(R.layout.condition_datapoint_item, list);
    }

    @Override
    public void convert(BaseViewHolder helper, ConditionItemDetail item) {
        ThingCommonCell cellConditionDatapoint = helper.getView(R.id.cell_condition_datapoint);

        cellConditionDatapoint.setTitle(item.getEntityName());
        cellConditionDatapoint.setShowArrow(true);
        cellConditionDatapoint.setInfoText("");
        cellConditionDatapoint.getTitleView().setAlpha(1f);
        cellConditionDatapoint.getInfoTextView().setAlpha(1f);

    }
}
