/*
 * Binds NormalScene items into automation rows, each showing a circular cover image, the scene
 * name, an on/off switch image and a count of its actions. The constructor's show flag picks one
 * layout for the whole adapter: 0 selects the grid item and any other value selects the list item.
 */
package com.solvivik.smart.scene.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.NormalScene;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.scene.R;

public class AutomationAdapter extends BaseQuickAdapter<NormalScene, BaseViewHolder> {

    public AutomationAdapter(int show) {
        super(show == 0 ? R.layout.item_automation_grid : R.layout.item_automation);
        // Registering ivSwitch as a child click view lets the host handle switch taps apart from
        // taps on the whole row.
        addChildClickViewIds(R.id.ivSwitch);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void convert(BaseViewHolder baseViewHolder, NormalScene item) {
        ImageLoader.getInstance().bindCircleImageUrl(item.getCoverIcon(), baseViewHolder.getView(R.id.ivBG));
        baseViewHolder.setText(R.id.tvName, item.getName());
        ((ImageView) baseViewHolder.getView(R.id.ivSwitch)).setBackgroundResource(item.isEnabled() ? R.drawable.switch_on : R.drawable.switch_off);
        // A null action list counts as 0, so it never fails; three actions put "3" into the
        // placeholder.
        baseViewHolder.setText(R.id.tvDes, String.format(getContext().getString(R.string.task_place_hold), String.valueOf(item.getActions() == null ? 0 : item.getActions().size())));
    }
}
