/*
 * Shows a list of weekday options, each held in a map, as checkbox rows inside one rounded card.
 * convert is empty, so all binding happens in onBindViewHolder. That method runs the base binding
 * first and then reads the row's map by position. The "weekday" value becomes the title as a
 * string resource id, and the "checked" value picks the checkbox image.
 */
package com.solvivik.smart.scene.adapter;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MiffyTimerOptionAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    public MiffyTimerOptionAdapter(List<Map<String, Object>> list){
        super(R.layout.timer_option_item, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Map<String, Object> item) {
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Map<String, Object> item = (Map<String, Object>) getData().get(position);
        ThingCommonCell cell = holder.getView(R.id.cell_timer_option);
        // The "weekday" entry must exist and its text must parse as an integer resource id. An
        // absent entry throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        cell.setTitle(cell.getContext().getString(Integer.parseInt(Objects.requireNonNull(item.get("weekday")).toString())));
        // Only the text "1" counts as checked. An absent "checked" entry makes toString throw.
        Drawable drawable = ContextCompat.getDrawable(cell.getContext(),
                "1".equals(item.get("checked").toString()) ? R.drawable.scene_ic_checkbox_checked
                : R.drawable.scene_ic_checkbox_uncheck);
        cell.setInfoFunctionButtonImage(drawable);

        // With a single row, position 0 matches first, so that row gets only top rounding.
        if (position == 0) {
            cell.setCornerRadii(new float[]{12, 12, 0, 0});
        } else if (position == getItemCount() - 1) {
            cell.setCornerRadii(new float[]{0, 0, 12, 12});
        } else {
            cell.setCornerRadii(new float[]{0, 0, 0, 0});
        }
    }
}
