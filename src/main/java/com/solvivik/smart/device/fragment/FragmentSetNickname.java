/*
 * Shows the nickname screen through FragmentSetNicknameBinding, and once init runs, pressing the
 * next button sets the VoicePrintManageModel status to 1.
 */
package com.solvivik.smart.device.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.device.databinding.FragmentSetNicknameBinding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

public class FragmentSetNickname extends BaseFragment<FragmentSetNicknameBinding, VoicePrintManageModel> {

    @Override
    public void init() {
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing from the screen is passed to the view model; only the status value
                // changes.
                viewModel.setStatus(1);
            }
        });
    }

    @Override
    public FragmentSetNicknameBinding inflateBinding(LayoutInflater inflater) {
        return FragmentSetNicknameBinding.inflate(inflater);
    }

}
