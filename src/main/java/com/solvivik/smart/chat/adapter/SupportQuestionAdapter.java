/*
 * Lists FAQ entries inside one support chat message, binding each entry's name into a
 * single-layout row.
 */
package com.solvivik.smart.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.SupportFAQListBean;
import com.solvivik.smart.chat.R;

import org.jetbrains.annotations.NotNull;

public class SupportQuestionAdapter extends BaseQuickAdapter<SupportFAQListBean, BaseViewHolder> {

    public SupportQuestionAdapter() {
        super(R.layout.item_support_question);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, SupportFAQListBean item) {
        // Only the name is bound here; clicks go to whatever listener the owning adapter sets.
        helper.setText(R.id.tv_support_tip, item.getName());
    }
}
