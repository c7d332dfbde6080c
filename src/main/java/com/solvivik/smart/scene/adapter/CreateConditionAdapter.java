/*
 * Renders the condition entries of a scene being created as common cells, taking the title
 * resource and icon from each ConditionItem. A disabled condition fades the whole cell to 40% and
 * swaps the arrow for an attention icon.
 */
package com.solvivik.smart.scene.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.condition.ConditionItem;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class CreateConditionAdapter extends BaseQuickAdapter<ConditionItem, BaseViewHolder> {
    public CreateConditionAdapter(List<ConditionItem> data) {
        super(R.layout.detail_condition_item, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ConditionItem conditionItem) {
        ThingCommonCell cell = baseViewHolder.getView(R.id.cell_detail_condition);
        cell.setBackgroundColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4));
        TextView titleView = cell.getTitleView();
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4_n1));
        }

        // Alpha is set on the whole cell here, not on title and icon apart, so every child view
        // fades together.
        if (conditionItem.getDisable()) {
            cell.setAlpha(0.4f);
            cell.setArrowImage(R.drawable.scene_ic_attention);
        } else {
            cell.setArrowImage(
                    R.drawable.thing_common_cell_ic_arrow_24dp,
                    ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4_n6)
            );
            // Full alpha is set again because the cell may be reused from a disabled row.
            cell.setAlpha(1f);
        }
        // getConditionName yields a string resource id, resolved against the cell's context.
        cell.setTitle(cell.getContext().getString(conditionItem.getConditionName()));
        cell.setIcon(conditionItem.getConditionIcon());
    }
}
