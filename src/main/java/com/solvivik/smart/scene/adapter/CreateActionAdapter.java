/*
 * Renders the action entries of a scene being created as common cells, with fixed theme colours
 * and a title and icon taken from each ActionItem. A manual action of type appPushTrigger is drawn
 * faded with an attention icon, and every other action gets the normal arrow.
 */
package com.solvivik.smart.scene.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.action.ActionItem;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class CreateActionAdapter extends BaseQuickAdapter<ActionItem, BaseViewHolder> {
    public CreateActionAdapter(List<ActionItem> data) {
        super(R.layout.detail_action_item, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ActionItem actionItem) {
        ThingCommonCell cell = baseViewHolder.getView(R.id.cell_detail_action);
        cell.setBackgroundColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4));
        TextView titleView = cell.getTitleView();
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4_n1));
        }

        // Both tests must hold: a manual action of any other type, or a non-manual push trigger,
        // takes the normal branch.
        if (actionItem.isManual() && actionItem.getActionType().equals("appPushTrigger")) {
            cell.getTitleView().setAlpha(0.4f);
            cell.getIconView().setAlpha(0.4f);

            View arrowLayout = cell.findViewById(R.id.arrowView);
            arrowLayout.setAlpha(0.4f);

            cell.setArrowImage(R.drawable.scene_ic_attention);

        } else {
            // The normal branch restores the arrow and puts title, icon and arrow alpha back to 1,
            // because a recycled cell may still carry the faded state of an earlier row.
            cell.setArrowImage(R.drawable.thing_common_cell_ic_arrow_24dp,
                    ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b4_n6));

            cell.getTitleView().setAlpha(1f);
            cell.getIconView().setAlpha(1f);

            View arrowLayout = cell.findViewById(R.id.arrowView);
            arrowLayout.setAlpha(1f);

        }
        // getActionName yields a string resource id, which is resolved here against the cell's
        // context.
        cell.setTitle(cell.getContext().getString(actionItem.getActionName()));
        cell.setIcon(actionItem.getActionIcon());
    }
}
