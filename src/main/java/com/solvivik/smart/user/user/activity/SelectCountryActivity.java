/*
 * Lets the user pick a country from a list, either by scrolling, jumping by letter with the side
 * bar, or searching. The chosen country's phone code, country code and name go back to the caller
 * with RESULT_OK. The full list and the search results arrive through two separate observers that
 * both replace the adapter's contents. Clicks are resolved against whichever of those two lists
 * the view model holds.
 */
package com.solvivik.smart.user.user.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivitySelectCountryBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.bean.CountryHeadHelp;
import com.solvivik.smart.user.adpter.CountryAdapter;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;

import java.util.List;

@Route(path = "/user/SelectCountryActivity")
public class SelectCountryActivity extends BaseActivity<ActivitySelectCountryBinding, LoginViewModel> {

    public CountryAdapter adapter;

    @Override
    public ActivitySelectCountryBinding inflateBinding(LayoutInflater inflater) {
        return ActivitySelectCountryBinding.inflate(inflater);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.select_country);
    }

    @Override
    public void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; the observers below fill it.
        adapter = new CountryAdapter(null);
        binding.recyclerView.setAdapter(adapter);
        // A null list, or one whose first header is not a single space, keeps the letter side bar
        // visible.
        viewModel.loadCountryList(this).observe(this, filtered -> {
            if (filtered != null) {
                // a blank first header means the list has no letter groups, so the index bar is hidden
                if (!filtered.isEmpty() && TextUtils.equals(filtered.get(0).getHeaderStr()," ")){
                    binding.sideBar.setVisibility(View.GONE);
                }else {
                    binding.sideBar.setVisibility(View.VISIBLE);
                }
            }else {
                binding.sideBar.setVisibility(View.VISIBLE);
            }
            // Replaces the whole list and redraws every row, so the adapter shows exactly the
            // latest list.
            adapter.setList(filtered);
            adapter.notifyDataSetChanged();
        });
        binding.sideBar.setOnSelectIndexItemListener(index -> {
            // The map gives the adapter position of a letter's first row. Letters missing from the
            // map do nothing. Offset 0 scrolls that row to the top.
            if (viewModel.getLetterIndexMap() != null && viewModel.getLetterIndexMap().get(index) != null) {
                layoutManager.scrollToPositionWithOffset(viewModel.getLetterIndexMap().get(index), 0);
            }
        });
        adapter.setOnItemClickListener((adapter1, v, position) -> {
            CountryBean item;
            // Position indexes the search results when they are non-empty, otherwise the full
            // country list. This relies on the adapter showing that same list.
            List<CountryHeadHelp> list = viewModel.getSearchResultLiveData().getValue();
            if (list != null && list.size() > 0) {
                item = list.get(position).getCountryBean();
            }else {
                item = viewModel.getCountryList().get(position).getCountryBean();
            }
            // A row with no CountryBean, for example a header row, leaves the screen open and
            // returns nothing.
            if (item != null) {
                Intent data = new Intent()
                        .putExtra("CountryRegion", item.getPhoneCode())
                        .putExtra("CountryCode", item.getCountryCode())
                        .putExtra("CountryName", item.getCountryName());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every text change. The result comes back through
                // getSearchResultLiveData, observed below.
                viewModel.filterCountries(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        viewModel.getSearchResultLiveData().observe(this, filtered -> {
            adapter.setList(filtered);
            adapter.notifyDataSetChanged();
        });
    }
}
