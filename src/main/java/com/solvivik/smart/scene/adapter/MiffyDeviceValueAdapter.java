/*
 * Shows value options as text chips; each Pair holds a value key and whether that option is
 * selected. The key is mapped through getValueStatusMap to a string resource id. A selected option
 * gets the checked text colour and background, and an unselected one loses the background.
 */
package com.solvivik.smart.scene.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.solvivik.smart.scene.R;

import java.util.List;

import kotlin.Pair;

public class MiffyDeviceValueAdapter extends BaseQuickAdapter<Pair<String, Boolean>, BaseViewHolder> {
    public MiffyDeviceValueAdapter(List<Pair<String, Boolean>> data) {
        super(R.layout.device_value_item, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Pair<String, Boolean> valuePair) {
        TextView tv = baseViewHolder.getView(R.id.tv_value_status);
        // Every key must have an entry in getValueStatusMap, because the mapped value is used
        // directly as a string resource id.
        tv.setText(tv.getContext().getString(ConditionExtensionKt.getValueStatusMap().get(valuePair.getFirst())));
        tv.setTextColor(ContextCompat.getColor(tv.getContext(), valuePair.getSecond() ? R.color.thing_theme_color_m1_n1 : R.color.thing_theme_color_b6_n2));
        // A null background clears the checked look when a reused view now holds an unselected
        // option.
        tv.setBackground(valuePair.getSecond() ? ContextCompat.getDrawable(tv.getContext(), R.drawable.scene_bg_operator_checked) : null);
    }
}
