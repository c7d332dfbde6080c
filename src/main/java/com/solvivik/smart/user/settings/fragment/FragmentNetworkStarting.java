/*
 * Middle page of the check: it mirrors the view model's progress value on its progress bar and
 * hands over to the result page once the value reaches 100. The timer posts the values from its
 * background thread through postValue, so they are delivered here on the main thread. Any
 * delivered value of 100 or more triggers the switch, and index 2 must match the order in which
 * addFragments added the pages.
 */
package com.solvivik.smart.user.settings.fragment;

import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.solvivik.module.user.databinding.FragmentNetworkStartingBinding;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.user.settings.viewmodel.NetworkActViewModel;

public class FragmentNetworkStarting extends BaseFragment<FragmentNetworkStartingBinding, NetworkActViewModel> {


    @Override
    public void init() {

        viewModel.getProgressLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {


                ProgressBar progressBar = binding.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(integer);

                    // The timer posts 100 after it stops, so at 100 or more this moves on. Index 2
                    // (the result page) is a position in getFragmentManager().getFragments().
                    if (integer >= 100) {

                        viewModel.switchFragment(2, getFragmentManager(), getActivity());
                    }

                }


            }
        });


    }

    @Override
    public FragmentNetworkStartingBinding inflateBinding(LayoutInflater inflater) {
        return FragmentNetworkStartingBinding.inflate(inflater);
    }
}
