/*
 * Shows one device group as a two-column grid of its member devices, padded to four cells, with
 * the group name and a collapsible edit panel. The group comes from the "data" argument set by
 * newInstance and is null when that argument is missing. Handlers that use it check for null
 * first, while initView relies on its catch. The edit panel opens the create-or-edit route, a
 * rename dialog, or dismissal through HomeViewModel. Both play paths pass MultiShowActivity the
 * group id and one device id: the first member's, unless a later member is online, in which case
 * the last online member's.
 */
package com.solvivik.smart.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_multi_ipc.activity.MultiShowActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.bean.FragmentGroupBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.adapter.MultiAdapter;
import com.solvivik.smart.home.databinding.FragmentMultiBinding;
import com.solvivik.smart.home.viewmodel.HomeViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 多控备
 */
public class MultiFragment extends BaseFragment<FragmentMultiBinding, HomeViewModel> {

    /**
     * This stays null when the arguments carry no "data" entry.
     */
    public GroupBean group;
    public MultiAdapter adapter;


    @Override
    public void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("data")) {
                FragmentGroupBean fragmentGroupBean = bundle.getParcelable("data");
                group = (GroupBean) fragmentGroupBean.groupBean;
            }
        }
        initView();
        initListener();
    }

    private void initView() {
        try {
            binding.rvMulti.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            adapter = new MultiAdapter();
            binding.rvMulti.addItemDecoration(new SpacesItemDecoration(5, 5));
            binding.rvMulti.setAdapter(adapter);

            // The members are copied into a new list so that the padding placeholders are not
            // added to the group's own list.
            List<DeviceBean> list = new ArrayList<>();
            list.addAll(group.getDeviceBeans());
            fillPlaceholders(list);
            adapter.setList(list);
            binding.tvGroupName.setText(group.getName());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the group bean under "data" and the position under "position" in the arguments bundle
     * read by init.
     */
    public static MultiFragment newInstance(FragmentGroupBean fragmentGroupBean, int pos) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", fragmentGroupBean);
        bundle.putInt("position", pos);
        MultiFragment multiFragment = new MultiFragment();
        multiFragment.setArguments(bundle);
        return multiFragment;
    }

    private void initListener() {
        try {
            binding.llTitle.setOnClickListener(v -> toggleEditPanel());
            binding.tvEditGroup.setOnClickListener(v -> {
                toggleEditPanel();
                if (group == null) return;
                // Opens the create-or-edit route with the group's name, product id and id.
                ARouter.getInstance().build("/home/createMulti")
                        .withString("group_name", group.getName())
                        .withString("product_id", group.getProductId())
                        .withLong("group_id", group.getId()).
                        navigation();
            });
            binding.ivPlay.setOnClickListener(v -> {
                showMultiShowWithPermission();
            });

            binding.tvEditName.setOnClickListener(v -> {
                toggleEditPanel();
                showEditNameDialog();
            });
            binding.tvDeleteGroup.setOnClickListener(v -> {
                toggleEditPanel();
                if (group == null) return;

                viewModel.confirmDismissGroup(getActivity(), group.getId());
            });
            // The title follows the view model's group-name LiveData, so a rename made through
            // renameGroup shows up here.
            viewModel.getGroupNameLiveData().observe(this, s -> binding.tvGroupName.setText(s));

            binding.rlMulti.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                if (group == null) return;
                bundle.putLong("group_id", group.getId());
                //默认传入第一个设备的id，之后的设备中有在线的则取最后一个在线设备的id
                String firstDevice = group.getDeviceBeans().get(0).getDevId();
                for (int i = 1; i < group.getDeviceBeans().size(); i++) {
                    DeviceBean deviceBean = group.getDeviceBeans().get(i);
                    if (deviceBean.getIsOnline()) firstDevice = deviceBean.getDevId();
                }
                bundle.putString("devId", firstDevice);
                getActivity().startActivity(new Intent(getActivity(), MultiShowActivity.class).putExtras(bundle));
            });

            //同播
            adapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.ivMulti) {
                    if (group == null) return;
                    Object tag = view.getTag();
                    // A tag equal to 1 opens the edit route, and any other tag opens the
                    // multi-view screen after the permission request.
                    if (tag.equals(1))
                        ARouter.getInstance().build("/home/createMulti")
                                .withString("group_name", group.getName())
                                .withString("product_id", group.getProductId())
                                .withLong("group_id", group.getId()).
                                navigation();
                    else showMultiShowWithPermission();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FragmentMultiBinding inflateBinding(LayoutInflater inflater) {
        return FragmentMultiBinding.inflate(inflater);
    }

    public final void fillPlaceholders(List<DeviceBean> devices) {
        // Adds one empty DeviceBean per call and recurses until the size reaches 4; for example, 1
        // device gets 3 placeholders, and 4 or more are left unchanged.
        if (devices.size() < 4) {
            //添加一个设备
            DeviceBean tempAdd = new DeviceBean();
            devices.add(tempAdd);
            fillPlaceholders(devices);
        }
    }

    public void toggleEditPanel() {
        // The rotation values are absolute, so the arrow switches between 180 when the panel is
        // open and 360 when it is closed.
        boolean hide = binding.llEdit.getVisibility() == View.VISIBLE;
        binding.llEdit.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.ivToEdit.animate().rotation(hide ? 360 : 180);
    }

    public void showEditNameDialog() {
        DialogUtil.showInputDialog(getActivity(), getString(R.string.edit_multi_name),
                getString(R.string.please_input_group_name), "", s -> {
                    // Empty input only shows a toast; any other text is sent to renameGroup with
                    // the group id.
                    if (TextUtils.isEmpty(s)) {
                        ToastUtil.showInfoToast(getString(R.string.group_name_empty));
                        return;
                    }
                    viewModel.renameGroup(group.getId(), s);
                });
    }

    public void showMultiShowWithPermission() {
        if (group == null) return;
        // The launch is given to the permission helper as its callback together with RECORD_AUDIO,
        // and picks the device id by the same rule as the rlMulti click handler.
        PermissionUtils.getInstance().requestPermissions(requireActivity(), () -> {
            Bundle bundle = new Bundle();
            bundle.putLong("group_id",group.getId());
            //默认传入第一个设备的id，之后的设备中有在线的则取最后一个在线设备的id
            String firstDevice = group.getDeviceBeans().get(0).getDevId();
            for (int i = 1; i < group.getDeviceBeans().size(); i++) {
                DeviceBean deviceBean = group.getDeviceBeans().get(i);
                if (deviceBean.getIsOnline()) firstDevice = deviceBean.getDevId();
            }
            bundle.putString("devId", firstDevice);

            requireActivity().startActivity(new Intent(getActivity(), MultiShowActivity.class).putExtras(bundle));
        }, "android.permission.RECORD_AUDIO");
    }

}
