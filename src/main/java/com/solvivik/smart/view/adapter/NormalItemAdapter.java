/*
 * Fills item_normal_list rows from BaseItemBean items. The subtitleMode flag chooses between
 * showing the subtitle text and a radio button.
 */
package com.solvivik.smart.view.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.base.BaseItemBean;
import com.solvivik.tuya.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NormalItemAdapter<T extends BaseItemBean> extends BaseQuickAdapter<T, BaseViewHolder> {

    public boolean subtitleMode;

    public NormalItemAdapter(List<T> data) {
        super(R.layout.item_normal_list, data);
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, T item) {
        // BaseViewHolder.setGone(id, true) hides the view. The arrow is hidden for checked items,
        // the radio button shows only in subtitle mode, and the subtitle only outside it.
        helper.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvSubTitle, item.getSubtitle())
                .setGone(R.id.ivRightArrow,item.isChecked())
                .setGone(R.id.radioBtn,!subtitleMode)
                .setGone(R.id.tvSubTitle,subtitleMode);

        RadioButton button = helper.getView(R.id.radioBtn);
        // The radio's checked state comes from isVisible, not isChecked.
        button.setChecked(item.isVisible());

        helper.setImageResource(R.id.ivRightArrow,item.getIconRes());
        // The divider line is hidden for items whose isEnabled is true.
        helper.setGone(R.id.line,item.isEnabled());

    }

    /**
     * Does not notify the adapter, so only rows bound afterwards reflect the new mode.
     */
    public void setSubtitleMode(boolean subtitleMode) {
        this.subtitleMode = subtitleMode;
    }


}
