/*
 * Shows product categories from the view model in a two-column grid, spaced by
 * SpacesItemDecoration, and sends any tapped item to InputConnectPasswordActivity.
 */
package com.solvivik.module.connect.activity;

import android.content.Intent;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solvivik.module.connect.adapter.VoiceProductAdapter;
import com.solvivik.module.connect.databinding.ActivityVoiceProductListBinding;
import com.solvivik.module.connect.viewmodel.CategoryViewModel;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.view.SpacesItemDecoration;

public class VoiceProductListActivity extends BaseActivity<ActivityVoiceProductListBinding, CategoryViewModel> {
    public VoiceProductAdapter adapter = new VoiceProductAdapter();

    @Override
    public String getToolbarTitle() {
        // Reads the title from the starting intent's "title" extra, which is null when the caller
        // omits it.
        return getIntent().getStringExtra("title");
    }

    @Override
    public void init() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(10, 10));
        binding.recyclerView.setAdapter(adapter);
        // Each LiveData emission replaces the adapter's whole list; observation starts before
        // clearCategories is called.
        viewModel.getProductCategories().observe(this, adapter::setList);
        viewModel.clearCategories();
        // The tapped position is ignored, so every item opens the same password screen with no
        // extras.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            startActivity(new Intent(this, InputConnectPasswordActivity.class));
        });
    }

    @Override
    public ActivityVoiceProductListBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityVoiceProductListBinding.inflate(layoutInflater);
    }
}
