/*
 * Lists a device condition's "other type" options and flips an option's checked state when it is
 * tapped, then pushes the updated condition to the hosting condition detail activity. Virtual
 * items do not respond to taps. Each tap rebuilds DeviceConditionData with every field copied
 * except the other-type list, stores it in the field, hands it to the activity and then calls
 * onConditionChanged with null.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;

import com.calverex.smart.scene.device.databinding.DeviceOtherTypeFragmentBinding;
import com.calverex.smart.scene.model.device.DeviceConditionData;
import com.calverex.smart.scene.model.device.OtherTypeData;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.activity.MiffyDeviceConditionDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyOtherDatapointAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.List;

/**
 * Other type 标准数据点
 **/

@SuppressLint("NonConstantResourceId")
public class MiffyDeviceOtherTypeFragment extends BaseFragment<DeviceOtherTypeFragmentBinding, SceneViewModel> {

    /**
     * Replaced by a new object on each tap, so it always holds the latest condition, which is the
     * one the activity was last given.
     */
    public DeviceConditionData conditionData;

    public MiffyDeviceOtherTypeFragment(DeviceConditionData conditionData) {
        this.conditionData = conditionData;
    }

    @Override
    public void init() {
        MiffyOtherDatapointAdapter deviceOtherDatapointAdapter = new MiffyOtherDatapointAdapter(conditionData.getOtherTypeData());
        deviceOtherDatapointAdapter.setOnItemClickListener((adapter, view, position) -> {
            //其他的点击事件
            OtherTypeData otherTypeData = conditionData.getOtherTypeData().get(position);
            // getVirtualItem is a nullable Boolean; null is treated the same as false, so the tap
            // is handled.
            if (otherTypeData.getVirtualItem() != null && otherTypeData.getVirtualItem()) {
                return;
            }
            // Only the checked flag changes: a checked option becomes unchecked and an unchecked
            // one becomes checked, while its key, option, virtual flag and duration are copied
            // unchanged.
            OtherTypeData newOtherTypeData = new OtherTypeData(otherTypeData.getDatapointKey(), otherTypeData.getDatapointOption(), !otherTypeData.getChecked(), otherTypeData.getVirtualItem(), otherTypeData.getDurationTime());
            List<OtherTypeData> newOtherTypeDataList = conditionData.getOtherTypeData();
            // The list is changed in place with set, and this same list object is then passed into
            // the rebuilt condition.
            newOtherTypeDataList.set(position, newOtherTypeData);
            // The cast on the following calls requires the host to be a
            // MiffyDeviceConditionDetailActivity; any other host throws ClassCastException.
            conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), conditionData.getValueTypeData(), newOtherTypeDataList, conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
            ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
            ((MiffyDeviceConditionDetailActivity) getActivity()).onConditionChanged(null);
        });
        binding.rvOtherDatapoint.setAdapter(deviceOtherDatapointAdapter);
    }

    @Override
    public DeviceOtherTypeFragmentBinding inflateBinding(LayoutInflater inflater) {
        return DeviceOtherTypeFragmentBinding.inflate(inflater);
    }
}
