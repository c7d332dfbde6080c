package com.solvivik.smart.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.user.UserCentreTests;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

/** Signs in and sets up a home with a room and devices in the SDK stand-in. */
public final class HomeTests {
    private HomeTests() {
    }

    public static HomeBean signInWithHome() throws Exception {
        UserCentreTests.signIn();
        HomeBean[] home = new HomeBean[1];
        ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0, 0, "", Arrays.asList("Kitchen"), new IThingHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { home[0] = bean; }
            @Override public void onError(String code, String msg) { throw new AssertionError(msg); }
        });
        return home[0];
    }

    /** Adds an online device to the home's first room; dp 1 is its switch, off. */
    @SuppressWarnings("unchecked")
    public static DeviceBean addDevice(HomeBean home, String devId, String category, String productId) throws Exception {
        DeviceBean d = new DeviceBean();
        d.setDevId(devId);
        d.setName(devId);
        d.setCategory(category);
        d.setProductId(productId);
        d.setSchema("[]");
        d.setSwitchDp(1);
        d.getDps().put("1", false);
        d.setIsOnline(true);
        d.setHomeId(home.getHomeId());
        d.setRoomId(home.getRooms().get(0).getRoomId());
        Field f = ThingHomeSdk.class.getDeclaredField("devices");
        f.setAccessible(true);
        ((Map<String, DeviceBean>) f.get(null)).put(devId, d);
        home.getDeviceList().add(d);
        home.getRooms().get(0).getDeviceList().add(d);
        return d;
    }

    /** Lays the list out and clicks the view with this id in the item at this position. */
    public static void clickInItem(androidx.recyclerview.widget.RecyclerView list, int position, int id) {
        layout(list);
        android.view.View item = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
        idle();
    }

    /** Types into the latest input popup and confirms it. */
    public static void inputInDialog(String text) {
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /** Gives the view a size and lays it out, as a frame would. */
    public static void layout(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
