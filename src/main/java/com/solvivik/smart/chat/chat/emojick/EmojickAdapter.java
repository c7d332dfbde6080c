/*
 * Binds each Integer code point in the adapter's data to the item_emojick text view, as the string
 * EmojickUtils.fromCodePoint builds.
 */
package com.solvivik.smart.chat.chat.emojick;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.chat.R;

public class EmojickAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public EmojickAdapter() {
        super(R.layout.item_emojick);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Integer emojiCode) {
        TextView tv = holder.getView(R.id.tv_emojeck);
        // A null Integer here would throw NullPointerException when it is unboxed to int.
        String emoji = EmojickUtils.fromCodePoint(emojiCode);
        tv.setText(emoji);
    }
}
