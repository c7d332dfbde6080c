/*
 * Shows the screen from FragmentStep2Binding; init adds no listeners, so this fragment neither
 * reads nor changes the VoicePrintManageModel status.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentStep2Binding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentStep2 extends BaseFragment<FragmentStep2Binding, VoicePrintManageModel> {

    @Override
    public void init() {

    }

    @Override
    public FragmentStep2Binding inflateBinding(LayoutInflater inflater) {
        return FragmentStep2Binding.inflate(inflater);
    }
}
