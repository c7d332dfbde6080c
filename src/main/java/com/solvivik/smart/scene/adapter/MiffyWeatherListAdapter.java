/*
 * Lists weather types as navigation rows inside one rounded card, binding in onBindViewHolder
 * after the base binding. Each row shows the type's name. A row flagged as conflicting has its
 * title faded to 40% opacity and an attention icon in place of the arrow. Other rows get full
 * opacity and the standard arrow tinted with a theme colour.
 */
package com.solvivik.smart.scene.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.condition.weather.WeatherListData;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;
import java.util.Objects;

public class MiffyWeatherListAdapter extends BaseQuickAdapter<WeatherListData, BaseViewHolder> {
    public MiffyWeatherListAdapter(List<WeatherListData> list) {
        super(R.layout.weather_list_item, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, WeatherListData item) {
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WeatherListData item = getData().get(position);
        ThingCommonCell cell = holder.getView(R.id.cell_weather_list);
        cell.setTitle(item.getWeatherTypeName());

        // Both branches set alpha and arrow explicitly, because a recycled holder can still carry
        // the state of a previous row.
        if (item.isConflict()) {
            // getTitleView must return a view here, or requireNonNull throws.
            Objects.requireNonNull(cell.getTitleView()).setAlpha(0.4f);
            cell.setArrowImage(R.drawable.scene_ic_attention);
        } else {
            Objects.requireNonNull(cell.getTitleView()).setAlpha(1);
            cell.setArrowImage(R.drawable.thing_common_cell_ic_arrow_24dp, ContextCompat.getColor(cell.getContext(), R.color.thing_theme_color_b6_n6));
        }

        // A one-row list takes this branch and gets only top rounding.
        if (position == 0) {
            cell.setCornerRadii(new float[]{12, 12, 0, 0});
        } else if (position == getItemCount() - 1) {
            cell.setCornerRadii(new float[]{0, 0, 12, 12});
        } else {
            cell.setCornerRadii(new float[]{0, 0, 0, 0});
        }
    }
}
