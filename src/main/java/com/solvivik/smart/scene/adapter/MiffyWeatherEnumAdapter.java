/*
 * Renders weather condition options as checkbox rows, binding in onBindViewHolder because convert
 * is empty. Each row gets a custom info view inflated from WeatherCustomViewLayoutBinding, holding
 * a check icon and a message line. For a checked item, the message is the sun-time text that
 * formatSunTime builds from the item's sunTimer and weather subtype; otherwise the message is
 * blank. The first and last rows get rounded top and bottom corners.
 */
package com.solvivik.smart.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.condition.databinding.WeatherCustomViewLayoutBinding;
import com.calverex.smart.scene.model.condition.WeatherEnumData;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyWeatherEnumAdapter extends BaseQuickAdapter<WeatherEnumData, BaseViewHolder> {
    public MiffyWeatherEnumAdapter(List<WeatherEnumData> list) {
        super(R.layout.weather_enum_item, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, WeatherEnumData item) {
    }

    /**
     * Maps a step index to localized text. A null timer yields an empty string. The subtype
     * "sunrise" selects sunrise strings, and any other subtype, null included, selects sunset
     * strings. Traced examples: 16 gives the moment itself, 19 gives 15 minutes after, 28 gives 1
     * hour after (28 - 27), 30 gives 3 hours after, 10 gives 30 minutes before, 4 gives 1 hour
     * before (12 - 11), and 2 gives 3 hours before.
     */
    public final String formatSunTime(Context context, Integer timer, String subType) {
        if (timer == null) {
            return "";
        }

        // 16 is the sunrise/sunset moment; up to 11 steps either side count 5 minutes each, beyond that whole hours
        int offset = timer - 16;

        if (offset == 0) {
            return context.getString("sunrise".equals(subType) ? R.string.scene_sunrise_time : R.string.scene_sunset_time);
        } else if (offset >= 1 && offset <= 11) {
            String template = context.getString("sunrise".equals(subType)
                    ? R.string.scene_sunrise_after_minutes : R.string.scene_sunset_after_minutes);
            return String.format(template, offset * 5);
        } else if (offset > 11) {
            String template = context.getString("sunrise".equals(subType)
                    ? R.string.scene_sunrise_after_hours : R.string.scene_sunset_after_hours);
            // timer - 27 equals offset - 11, so hour counting starts at 1 right after the
            // 55-minute step.
            return String.format(template, timer - 27);
        } else if (offset >= -11) {
            String template = context.getString("sunrise".equals(subType)
                    ? R.string.scene_sunrise_before_minutes : R.string.scene_sunset_before_minutes);
            return String.format(template, Math.abs(offset) * 5);
        } else {
            String template = context.getString("sunrise".equals(subType)
                    ? R.string.scene_sunrise_before_hours : R.string.scene_sunset_before_hours);
            return String.format(template, Math.abs(offset) - 11);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WeatherEnumData item = getData().get(position);
        ThingCommonCell cell = holder.getView(R.id.cell_weather_enum);
        cell.setTitle(item.getWeatherName());
        cell.setInfoType(4);
        // The binding is inflated without a parent and handed to the cell as its custom info view.
        // The icon and message are then set on that view.
        WeatherCustomViewLayoutBinding binding = WeatherCustomViewLayoutBinding.inflate(LayoutInflater.from(cell.getContext()), null, false);
        cell.setInfoCustomView(binding.getRoot());
        binding.ivCheckStatus.setImageResource(item.getChecked() ? R.drawable.scene_ic_checkbox_checked : R.drawable.scene_ic_checkbox_uncheck);
        // Unchecked rows get an empty string, so a recycled row does not keep an earlier message.
        binding.tvMessage.setText(item.getChecked() ? formatSunTime(cell.getContext(), item.getSunTimer(), item.getWeatherSubType()) : "");

        if (position == 0) {
            cell.setCornerRadii(new float[]{12, 12, 0, 0});
        } else if (position == getItemCount() - 1) {
            cell.setCornerRadii(new float[]{0, 0, 12, 12});
        } else {
            cell.setCornerRadii(new float[]{0, 0, 0, 0});
        }
    }
}
