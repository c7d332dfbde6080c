// Stand-in for the smart-home cloud SDK (com.calverex): React Native panel fragment (no JS engine here: an empty container)
package com.calverex.smart.panel.react_native.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class ThingReactFragment extends Fragment {
    public static ThingReactFragment newInstance(Activity activity, Bundle extras) {
        ThingReactFragment fragment = new ThingReactFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
