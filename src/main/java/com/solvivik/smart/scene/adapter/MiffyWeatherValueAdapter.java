/*
 * Shows value-status chips built from (key, selected) pairs. The key is looked up in the value
 * status map from ConditionExtensionKt to get the string resource for the label. The selected flag
 * picks the text colour and whether the checked background drawable is applied.
 */
package com.solvivik.smart.scene.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.solvivik.smart.scene.R;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;

public class MiffyWeatherValueAdapter extends BaseQuickAdapter<Pair<String, Boolean>, BaseViewHolder> {
    public MiffyWeatherValueAdapter(List<Pair<String, Boolean>> list) {
        super(R.layout.weather_value_item, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Pair<String, Boolean> listData) {
        TextView tvValueStatus = baseViewHolder.getView(R.id.tv_value_status);
        // A key absent from the map throws NullPointerException instead of showing an empty label.
        tvValueStatus.setText(tvValueStatus.getContext().getString(Objects.requireNonNull(ConditionExtensionKt.getValueStatusMap().get(listData.getFirst()))));
        tvValueStatus.setTextColor(ContextCompat.getColor(tvValueStatus.getContext(), listData.getSecond() ? R.color.thing_theme_color_m1_n1 : R.color.thing_theme_color_b6_n2));
        // Passing null removes the background, so a recycled unselected chip does not keep the
        // checked drawable.
        tvValueStatus.setBackground(listData.getSecond() ? ContextCompat.getDrawable(tvValueStatus.getContext(), R.drawable.scene_bg_operator_checked) : null);
    }
}
