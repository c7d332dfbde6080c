/*
 * Centered popup that lists Bluetooth devices under a title. The constructor stores the title and
 * onCreate applies it, giving the RecyclerView a vertical layout and the shared adapter. Devices
 * are appended with addDevice and read back by position with getDevice. Item clicks are passed
 * straight through to the adapter.
 */
package com.solvivik.module.connect.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.adapter.BluetoothDeviceAdapter;
import com.solvivik.module.connect.bean.Device;

public class DeviceListPop extends CenterPopupView {

    public String title;
    /**
     * Created with the popup, so addDevice can fill it before onCreate attaches it to the list.
     */
    public BluetoothDeviceAdapter adapter = new BluetoothDeviceAdapter();

    public OnItemClickListener onItemClickListener;

    public DeviceListPop(@NonNull Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void addDevice(Device device) {
        adapter.addData(device);
    }

    public Device getDevice(int position) {
        return adapter.getItem(position);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_device_list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // The listener is kept in the field and also handed to the adapter, which is what actually
        // dispatches the clicks.
        adapter.setOnItemClickListener(onItemClickListener);
    }

}
