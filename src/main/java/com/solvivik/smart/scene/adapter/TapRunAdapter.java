/*
 * Lists tap-to-run scenes. Each row shows the scene's cover image, its name and a task-count text
 * built from how many actions it has.
 */
package com.solvivik.smart.scene.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.NormalScene;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.scene.R;

public class TapRunAdapter extends BaseQuickAdapter<NormalScene, BaseViewHolder> {

    /**
     * Type 0 selects the list-row layout and any other value selects the other layout. tvExecute
     * is registered for child-click callbacks so the host can react to taps on that view.
     */
    public TapRunAdapter(int type) {
        super(type==0?R.layout.item_tap_run_list:R.layout.item_tap_run);
        addChildClickViewIds(R.id.tvExecute);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void convert(@NonNull BaseViewHolder helper, NormalScene item) {
        ImageView imageView = helper.getView(R.id.ivCondition);
        ImageLoader.getInstance().bindImageUrl(item.getCoverIcon(), imageView);
        helper.setText(R.id.tvName, item.getName());

        // A null action list counts as 0 tasks. The count is passed as a String into the
        // task_place_hold format.
        helper.setText(R.id.tvDes, String.format(getContext().getString(R.string.task_place_hold),
                String.valueOf(item.getActions()==null?0:item.getActions().size())));
    }
}
