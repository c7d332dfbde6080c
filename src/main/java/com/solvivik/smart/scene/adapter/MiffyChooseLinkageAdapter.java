/*
 * Binds selectable linkages, each row showing a name, an optional hint and an animated checkbox.
 * An automation row takes theme colours. Any other scene type paints the row in the linkage's own
 * colour, with white text and a white checkbox stroke. Only a checked automation shows the hint,
 * which states whether it will start or stop.
 */
package com.solvivik.smart.scene.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.action.linkage.ChooseLinkageData;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyChooseLinkageAdapter extends BaseQuickAdapter<ChooseLinkageData, BaseViewHolder> {
    public MiffyChooseLinkageAdapter(List<ChooseLinkageData> data) {
        super(R.layout.choose_linkage_item, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChooseLinkageData data) {
        TextView tvName = baseViewHolder.getView(R.id.tv_linkage_name);
        TextView tvHint = baseViewHolder.getView(R.id.tv_linkage_hint);
        CheckBoxWithAnim cb = baseViewHolder.getView(R.id.cb_linkage);
        // mutate() gives this row its own copy of the background, so setting its colour leaves
        // other rows that share the drawable unchanged. The layout background must be a
        // GradientDrawable or the cast throws.
        GradientDrawable background = (GradientDrawable) baseViewHolder.itemView.getBackground().mutate();

        if (data.getSceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
            background.setColor(ContextCompat.getColor(getContext(), R.color.thing_theme_color_b3));
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.thing_theme_color_b3_n1));
            tvHint.setTextColor(ContextCompat.getColor(getContext(), R.color.thing_theme_color_b3_n3));
            cb.setHasStroke(false);
            cb.setStrokeColor(ContextCompat.getColor(getContext(), R.color.thing_theme_color_b3_n7));
        } else {
            // A '#' is put in front of getLinkageColor for Color.parseColor, so the value must be
            // bare hex digits; a malformed value makes parseColor throw IllegalArgumentException.
            background.setColor(Color.parseColor("#" + data.getLinkageColor()));
            tvName.setTextColor(Color.WHITE);
            tvHint.setTextColor(Color.WHITE);
            cb.setHasStroke(true);
            cb.setStrokeColor(Color.WHITE);
        }

        cb.setChecked(data.getChecked());
        // The checkbox takes no taps of its own, so its state only ever reflects data.getChecked()
        // from the bound item.
        cb.setClickable(false);

        tvName.setText(data.getLinkageName());
        if (data.getSceneType() == SceneType.SCENE_TYPE_AUTOMATION && data.getChecked()) {
            tvHint.setVisibility(View.VISIBLE);
            // getSwitch true shows the start text and false the stop text.
            tvHint.setText(getContext().getString(data.getSwitch() ? R.string.scene_excute_start : R.string.scene_excute_stop));
        } else {
            tvHint.setVisibility(View.GONE);
        }
    }
}
