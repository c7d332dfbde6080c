/*
 * Lists the user's homes and, in a second list, homes waiting on the user. Both lists are fed from
 * the view model's LiveData and refreshed through refreshHomes on every onResume, so changes made
 * on the create or settings screens appear on return. Tapping a home opens its settings, tapping a
 * waiting home asks the view model to show an invitation dialog, and the create button opens the
 * create-home screen.
 */
package com.solvivik.smart.homemanager.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityHomeManagerBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.homemanager.adapter.HomeManagementAdapter;
import com.solvivik.smart.homemanager.adapter.HomeWaitManagementAdapter;
import com.solvivik.smart.homemanager.viewmodel.HomeManagerViewModel;

@Route(path = "/homeManager/HomeManagerActivity", group = "homeManager")
public class HomeMangerActivity extends BaseActivity<ActivityHomeManagerBinding, HomeManagerViewModel> {

    public HomeManagementAdapter managementAdapter;
    public HomeWaitManagementAdapter waitManagementAdapter;

    @Override
    public void init() {

        // Both adapters start with no data; the observers below supply the lists.
        managementAdapter = new HomeManagementAdapter(null);
        waitManagementAdapter = new HomeWaitManagementAdapter(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(managementAdapter);
        binding.awaitRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.awaitRecyclerView.setAdapter(waitManagementAdapter);

        viewModel.getHomeLiveData().observe(this, managementAdapter::setList);
        // An empty waiting list hides the header and the list without passing the empty list to
        // the adapter, so the old rows stay in the adapter but are not visible.
        viewModel.getWaitingHomeLiveData().observe(this, homeBeans -> {
            if (homeBeans.size() == 0) {
                binding.tvWait.setVisibility(View.GONE);
                binding.awaitRecyclerView.setVisibility(View.GONE);
            } else {
                binding.tvWait.setVisibility(View.VISIBLE);
                binding.awaitRecyclerView.setVisibility(View.VISIBLE);
                waitManagementAdapter.setList(homeBeans);
            }
        });

        managementAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The extra under typeKey is the number of homes, not the tapped position. With one
            // home it is 1, and the settings screen then hides its remove button; with three homes
            // it is 3 and the button shows.
            int type = adapter.getData().size();
            startActivity(new Intent(HomeMangerActivity.this,HomeSettingActivity.class).putExtra(Constant.typeKey,type).putExtra("home_id",managementAdapter.getItem(position).getHomeId()));
        });

        binding.btnCreate.setOnClickListener(v->startActivity(new Intent(HomeMangerActivity.this,CreateHomeActivity.class)));

        waitManagementAdapter.setOnItemClickListener((adapter, view, position) -> viewModel.showInvitationDialog(HomeMangerActivity.this,waitManagementAdapter.getItem(position)));

    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.refreshHomes();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.home_manager);
    }

    @Override
    public ActivityHomeManagerBinding inflateBinding(LayoutInflater inflater) {
        return ActivityHomeManagerBinding.inflate(inflater);
    }

}
