/*
 * Lets the user choose cameras for a new multi-view group or change an existing one, driven by the
 * "group_id", "product_id" and "group_name" intent extras. init loads data, builds the views and
 * binds events in that order; the adapter must exist before bindEvents attaches its listener. The
 * view model publishes candidate devices through LiveData, and the observer restores pre-checked
 * positions before showing the list. Tapping an item toggles its selection and refreshes the
 * counter. Confirming needs admin rights on the current home and two to four selected devices
 * before the group is created or updated.
 */
package com.solvivik.smart.home.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.adapter.SelectIpcAdapter;
import com.solvivik.smart.home.databinding.ActivityCreateMultiBinding;
import com.solvivik.smart.home.viewmodel.HomeViewModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.ToastUtil;

import java.util.List;

@Route(path = "/home/createMulti")
public class CreateMultiActivity extends BaseActivity<ActivityCreateMultiBinding, HomeViewModel> {

    //是否是新组
    public boolean isNewGroup;

    public SelectIpcAdapter adapter;
    @Override
    public String getToolbarTitle() {
        return getIntent().getStringExtra("group_name");
    }

    @Override
    public void init() {
        initData();
        initView();
        bindEvents();
    }

    private void initData(){
        // A missing or zero group_id means a new group and is sent as -1. Any other id passes
        // through, so 42 queries devices for group 42.
        if(getIntent().getLongExtra("group_id",0)!=0){
            viewModel.queryDevicesToAddGroup(getIntent().getStringExtra("product_id"),getIntent().getLongExtra("group_id",-1));
        }else {
            viewModel.queryDevicesToAddGroup(getIntent().getStringExtra("product_id"),-1);
        }
    }
    private void initView(){
        binding.rvSelectIpc.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectIpcAdapter();
        binding.rvSelectIpc.setAdapter(adapter);
        //是否是新组
        isNewGroup = getIntent().getLongExtra("group_id",0)==0;
        binding.tvCancel.setVisibility(isNewGroup ?View.GONE:View.VISIBLE);
        // The counter shows "0" plus the localized suffix until the device list arrives.
        binding.tvSelect.setText("0"+getString(R.string.select));
    }
    @Override
    public ActivityCreateMultiBinding inflateBinding(LayoutInflater inflater) {
        return ActivityCreateMultiBinding.inflate(inflater);
    }

    public final void bindEvents() {
        // The query starts before this observer is attached. LiveData hands its latest value to a
        // new observer, so an earlier result is still shown.
        viewModel.getGroupDeviceLiveData().observe(this,devices->{
            // An empty result only reveals the empty view. The adapter keeps whatever list and
            // selection it had before.
            if(devices.size()==0){
                binding.llEmpty.setVisibility(View.VISIBLE);
            }else {
                binding.llEmpty.setVisibility(View.GONE);
                // Old selections are cleared before the checked indexes for the new list are
                // applied, so positions from a previous list do not carry over.
                adapter.getSelectedPositions().clear();
                List checkedIndexes = viewModel.getCheckedIndexes(devices);
                adapter.setSelectedPositions(checkedIndexes);
                adapter.setList(devices);
                binding.tvSelect.setText(checkedIndexes.size()+getString(R.string.select));
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.toggleSelect(position);
            binding.tvSelect.setText(this.adapter.getSelectedPositions().size()+getString(R.string.select));
        });
        binding.tvCancel.setOnClickListener(v->viewModel.confirmRemoveGroup(this));
        binding.tvSure.setOnClickListener(v->{
            // The null check guards the isAdmin call. A missing home or a non-admin user gets the
            // no-permission toast instead.
            if(ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId())!=null&&ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId()).isAdmin()){
                // Only two to four devices are accepted: one gives the minimum toast, five gives
                // the maximum toast, and three proceeds.
                if(adapter.getSelectedDevIds().size()<=1){
                    ToastUtil.showInfoToast(getString(R.string.select_min_two));
                }else if(adapter.getSelectedDevIds().size()>4){
                    ToastUtil.showInfoToast(getString(R.string.select_max_four));
                }else {
                    if(isNewGroup){
                        viewModel.createGroup(this,adapter.getSelectedDevIds());
                    }else {
                        viewModel.updateGroupDevices(this,adapter.getSelectedDevIds());
                    }
                }
            }else {
                ToastUtil.showInfoToast(getString(R.string.no_permission));
            }
        });
    }
}
