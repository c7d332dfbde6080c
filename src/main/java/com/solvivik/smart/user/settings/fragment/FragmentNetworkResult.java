/*
 * Final page of the three-step network check: it turns the signal value from the view model into
 * an icon and a message, and its confirm button finishes the host activity. Value 1 shows the
 * strong-signal state and 2 the weak one. Any other value shows no signal, including the 404
 * posted when the probe fails or gets a non-200 reply and the -1 posted straight from the level
 * lookup.
 */
package com.solvivik.smart.user.settings.fragment;

import android.view.LayoutInflater;

import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.FragmentNetworkResultBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

public class FragmentNetworkResult extends BaseFragment<FragmentNetworkResultBinding, NetworkActViewModel> {
    @Override
    public void init() {

        viewModel.getSignalLiveData().observe(this, integer -> {
            if (integer == 1) {
                binding.checkResultIcon.setImageResource(R.drawable.icon_signal_is_strong);
                binding.description.setText(R.string.the_network_signal_is_strong);

            } else if (integer == 2) {
                binding.checkResultIcon.setImageResource(R.drawable.icon_signal_is_weak);
                binding.description.setText(R.string.network_signal_is_weak);
            } else {
                binding.checkResultIcon.setImageResource(R.drawable.icon_no_signal);
                binding.description.setText(R.string.no_signal);
            }
        });


        binding.confirmButton.setOnClickListener(view -> {

            getActivity().finish();

        });
    }

    @Override
    public FragmentNetworkResultBinding inflateBinding(LayoutInflater inflater) {
        return FragmentNetworkResultBinding.inflate(inflater);
    }
}
