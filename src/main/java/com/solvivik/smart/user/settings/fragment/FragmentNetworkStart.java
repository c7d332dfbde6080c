package com.solvivik.smart.user.settings.fragment;

import android.view.LayoutInflater;

import com.solvivik.module.user.databinding.FragmentNetworkStartBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

/**
 * First page of the network check. Its only job is to start the check.
 */
public class FragmentNetworkStart extends BaseFragment<FragmentNetworkStartBinding, NetworkActViewModel> {

    @Override
    public void init() {

        binding.startButton.setOnClickListener(v -> {

            // Index 1 is the progress page, which makes switchFragment also call checkNetwork. The
            // index is a position in the manager's fragment list.
            viewModel.switchFragment(1, getFragmentManager(), getActivity());


        });

    }


    @Override
    public FragmentNetworkStartBinding inflateBinding(LayoutInflater inflater) {
        return FragmentNetworkStartBinding.inflate(inflater);
    }
}
