/*
 * Edits a temperature condition by letting the user pick one comparison operator from a list and a
 * value on a seek bar. Each change builds a new DeviceConditionData and passes it to the host
 * condition detail activity. init first replaces the value data's unit with the one TempUtil
 * reports for the device, then wires the operator list and the seek bar. The two flags record user
 * changes. The seek bar and labels are filled from the condition only when neither flag is set,
 * and init clears both at its end.
 */
package com.solvivik.smart.scene.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;

import com.calverex.smart.scene.business.util.TempUtil;
import com.calverex.smart.scene.device.databinding.DeviceTempTypeFragmentBinding;
import com.calverex.smart.scene.model.device.DeviceConditionData;
import com.calverex.smart.scene.model.device.ValueTypeData;
import com.calverex.smart.uispecs.component.SeekBar;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.scene.activity.MiffyDeviceConditionDetailActivity;
import com.solvivik.smart.scene.adapter.MiffyDeviceValueAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Temp type 标准数据点
 **/

@SuppressLint("NonConstantResourceId")
public class MiffyDeviceTempTypeFragment extends BaseFragment<DeviceTempTypeFragmentBinding, SceneViewModel> {

    /**
     * Replaced rather than changed in place on every edit, so it always holds the newest
     * condition, which the activity was also last given.
     */
    public DeviceConditionData conditionData;
    /**
     * Set by the listeners and read and cleared by init. If init runs again after the user has
     * changed something, the seek bar setup is skipped for that run.
     */
    public boolean operatorChanged = false;
    public boolean progressChanged = false;

    public MiffyDeviceTempTypeFragment(DeviceConditionData conditionData) {
        this.conditionData = conditionData;
    }

    @Override
    public void init() {
        // Only the unit is taken from TempUtil; value, operators, min, scale, max and step are
        // copied from the incoming data.
        String tempUnit = TempUtil.INSTANCE.getShowTempUnit(conditionData.getDeviceId());
        ValueTypeData valueTypeData = new ValueTypeData(conditionData.getValueTypeData().getValue(), conditionData.getValueTypeData().getOperators(), tempUnit, conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
        // The host activity receives the unit-adjusted condition right away, before the user
        // touches anything.
        conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), valueTypeData, conditionData.getOtherTypeData(), conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
        ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
        // Each operator is a pair of a label and a selected flag.
        MiffyDeviceValueAdapter deviceValueAdapter = new MiffyDeviceValueAdapter(conditionData.getValueTypeData().getOperators());
        deviceValueAdapter.setOnItemClickListener((adapter, view, position) -> {
            //设备大小于点击事件
            operatorChanged = true;
            List<Pair<String, Boolean>> operatorsList = conditionData.getValueTypeData().getOperators();
            List<Pair<String, Boolean>> newOperatorsList = new ArrayList<>();
            // The selection is single-choice. For example, with three operators and position 1
            // tapped, the flags become false, true, false, and the labels are kept.
            for (int i = 0; i < operatorsList.size(); i++) {
                newOperatorsList.add(new Pair<>(operatorsList.get(i).getFirst(), i == position));
            }
            // Gives the adapter the rebuilt list so it redraws with the new selection.
            deviceValueAdapter.setNewInstance(newOperatorsList);
            // Only the operator list changes; the current value and range are carried over.
            ValueTypeData newValueTypeData = new ValueTypeData(conditionData.getValueTypeData().getValue(), newOperatorsList, conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
            conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), newValueTypeData, conditionData.getOtherTypeData(), conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
            ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
        });
        binding.rvDeviceOperator.setAdapter(deviceValueAdapter);
        // Registers the listener that turns user drags into new condition values; the start and
        // stop tracking callbacks do nothing.
        binding.sbDeviceValue.setIndicatorPopupEnabled(false);
        binding.sbDeviceValue.setOnProgressChangeListener(new SeekBar.OnProgressChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //设备值进度条改变事件
                if (!fromUser) {
                    // Changes that do not come from the user return here, so they neither set
                    // progressChanged nor rebuild the condition.
                    return;
                }
                // The raw progress integer is shown and stored as the value with no scaling.
                binding.tvDeviceValue.setText(String.valueOf(progress));
                progressChanged = true;
                // For example, dragging to 26 sets the value to 26, while the operators, unit and
                // range stay as they were.
                ValueTypeData newValueTypeData = new ValueTypeData(progress, conditionData.getValueTypeData().getOperators(), conditionData.getValueTypeData().getUnit(), conditionData.getValueTypeData().getMin(), conditionData.getValueTypeData().getScale(), conditionData.getValueTypeData().getMax(), conditionData.getValueTypeData().getStep());
                conditionData = new DeviceConditionData(conditionData.getDeviceId(), conditionData.getDatapointType(), conditionData.getDatapointId(), conditionData.getDatapointName(), conditionData.getDeviceIcon(), newValueTypeData, conditionData.getOtherTypeData(), conditionData.getEntityType(), conditionData.getExtraInfo(), conditionData.getMcGroups());
                ((MiffyDeviceConditionDetailActivity) getActivity()).setConditionData(conditionData);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Fills the seek bar and labels from the condition only when no user change was recorded
        // since the last init.
        if (!progressChanged && !operatorChanged) {
            binding.sbDeviceValue.setProgressType(0);
            // Step, min and max are applied before the progress so the value is placed within the
            // configured range.
            binding.sbDeviceValue.setStep(conditionData.getValueTypeData().getStep());
            binding.sbDeviceValue.setMin(conditionData.getValueTypeData().getMin());
            binding.sbDeviceValue.setMax(conditionData.getValueTypeData().getMax());
            binding.sbDeviceValue.setProgress(conditionData.getValueTypeData().getValue(), false);
            binding.tvDeviceValue.setText(String.valueOf(conditionData.getValueTypeData().getValue()));
            binding.tvValueUnit.setText(conditionData.getValueTypeData().getUnit());
            // The number and the unit are joined with no space between them: a min of 5 gives a
            // start label of 5 followed directly by the unit.
            binding.tvRangeStart.setText(new StringBuilder().append(conditionData.getValueTypeData().getMin()).append(conditionData.getValueTypeData().getUnit()));
            binding.tvRangeEnd.setText(new StringBuilder().append(conditionData.getValueTypeData().getMax()).append(conditionData.getValueTypeData().getUnit()));
        }
        // Clearing both flags means the next init fills the seek bar from the condition again,
        // unless the user changes something in between.
        operatorChanged = false;
        progressChanged = false;
    }

    @Override
    public DeviceTempTypeFragmentBinding inflateBinding(LayoutInflater inflater) {
        return DeviceTempTypeFragmentBinding.inflate(inflater);
    }
}
