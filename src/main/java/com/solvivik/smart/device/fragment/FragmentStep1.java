/*
 * Shows the first step screen; pressing its start button sets the VoicePrintManageModel status to
 * 2, the fragment's only effect beyond inflating FragmentStep1Binding.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentStep1Binding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentStep1 extends BaseFragment<FragmentStep1Binding, VoicePrintManageModel> {

    @Override
    public void init() {
        binding.startButton.setOnClickListener(v -> viewModel.setStatus(2));
    }

    @Override
    public FragmentStep1Binding inflateBinding(LayoutInflater inflater) {
        return FragmentStep1Binding.inflate(inflater);
    }
}
