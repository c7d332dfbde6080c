package com.calverex.smart.scene.home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.optimize.ComprehensiveDeviceFilterData;
import com.calverex.smart.scene.home.optimize.DeviceFilterAdapter;
import com.calverex.smart.scene.home.optimize.DeviceFilterData;
import com.calverex.smart.scene.home.optimize.DeviceFilterViewType;
import com.calverex.smart.scene.home.optimize.OnDeviceClickListener;
import com.calverex.smart.scene.home.optimize.RoomBelongData;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device filter's list: devices grouped under their rooms, the picked ones ticked, a tap reports the device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFilterListTest {
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void devicesShowUnderTheirRoomsAndTapReportsTheDevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> tapped = new ArrayList<>();
        DeviceFilterAdapter adapter = new DeviceFilterAdapter(1, new OnDeviceClickListener() {
            @Override public void onClick(String deviceId, int position) { tapped.add(deviceId + "@" + position); }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.submitList(Arrays.asList(
                new ComprehensiveDeviceFilterData(DeviceFilterViewType.ROOM_DATA, null, new RoomBelongData(7L, "Kitchen", 0, 3L, "Ground floor", 0)),
                new ComprehensiveDeviceFilterData(DeviceFilterViewType.DEVICE_DATA, new DeviceFilterData("lamp", "", "Lamp", true), null),
                new ComprehensiveDeviceFilterData(DeviceFilterViewType.ROOM_DATA, null, new RoomBelongData(0L, "", -1, null, null, -1)),
                new ComprehensiveDeviceFilterData(DeviceFilterViewType.DEVICE_DATA, new DeviceFilterData("fan", "", "Fan", false), null)));
        HomeTests.layout(list);

        assertEquals("Ground floor / Kitchen", text(list, 0, R.id.tv_room_name));
        assertEquals("Lamp", text(list, 1, R.id.tv_title));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_check).getVisibility());
        assertEquals(activity.getString(R.string.scene_ungrouped), text(list, 2, R.id.tv_room_name));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_check).getVisibility());

        HomeTests.clickInItem(list, 3, 0);
        assertEquals(List.of("fan@3"), tapped);
    }
}
