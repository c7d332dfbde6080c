package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * The storage page's content when the camera supports neither cloud nor SD-card storage. The
 * device id comes in the arguments ("devId").
 */
public class EmptyFragment extends Fragment {
    private String mDevId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDevId = getArguments().getString("devId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }

    public String getDevId() {
        return mDevId;
    }
}
