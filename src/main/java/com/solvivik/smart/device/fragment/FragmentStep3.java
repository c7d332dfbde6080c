/*
 * Shows the screen from FragmentStep3Binding; init adds no listeners, so this fragment neither
 * reads nor changes the VoicePrintManageModel status.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentStep3Binding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentStep3 extends BaseFragment<FragmentStep3Binding, VoicePrintManageModel> {

    @Override
    public void init() {

    }

    @Override
    public FragmentStep3Binding inflateBinding(LayoutInflater inflater) {
        return FragmentStep3Binding.inflate(inflater);
    }
}
