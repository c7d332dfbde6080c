/*
 * RecyclerView adapter for a sectioned country list, where each CountryHeadHelp is drawn either as
 * a header with item_country_head or as a row with item_country_child. convert fills a row with
 * the country name and phone code of the wrapped CountryBean. convertHeader fills a header with
 * its header string.
 */
package com.solvivik.smart.user.adpter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.user.R;
import com.solvivik.smart.bean.CountryHeadHelp;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CountryAdapter extends BaseSectionQuickAdapter<CountryHeadHelp, BaseViewHolder> {

    public CountryAdapter(List<CountryHeadHelp> countryHeadHelpList) {
        // The base class takes the row layout first and the header layout second.
        super(R.layout.item_country_child, R.layout.item_country_head, countryHeadHelpList);
        // -99: section header item type, -100: normal item type
        addItemType(-99, R.layout.item_country_head);
        addItemType(-100, R.layout.item_country_child);
    }


    @Override
    public void convert(BaseViewHolder holder, CountryHeadHelp countryListBean) {
        holder.setText(R.id.tvCountryName, countryListBean.getCountryBean().getCountryName());
        holder.setText(R.id.tv_code, countryListBean.getCountryBean().getPhoneCode());
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder holder, @NotNull CountryHeadHelp countryHeadHelp) {
        holder.setText(R.id.tvHead, countryHeadHelp.getHeaderStr());
    }
}
