/*
 * Lists plain name strings, one per row; each row's edit and delete views send their taps to the
 * child-click listener.
 */
package com.solvivik.smart.device.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.device.R;

import org.jetbrains.annotations.NotNull;

public class VoicePrintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VoicePrintAdapter() {
        super(R.layout.item_voice_print);
        addChildClickViewIds(R.id.ivEdit);
        addChildClickViewIds(R.id.ivDelete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder viewHolder, String item) {
        viewHolder.setText(R.id.tvName, item);

        // Hides the divider on the last row only; with 3 items, position 2 equals 3 - 1, so that
        // row's lineView is gone, and the value is worked out only when a row is bound.
        viewHolder.setGone(R.id.lineView, viewHolder.getAdapterPosition() == getItemCount() - 1);
    }
}
