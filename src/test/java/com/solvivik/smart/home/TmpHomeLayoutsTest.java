package com.solvivik.smart.home;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmpHomeLayoutsTest {
    @Test
    public void inflate() {
        LayoutInflater li = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        String[] names = {"ActivityMain", "FragmentDevice", "FragmentHome", "FragmentMulti", "FragmentUserCenter", "ItemDeviceGrid", "ItemDeviceHead", "ItemDeviceList", "ItemMultiScreen", "ItemSingleScreen", "SpecialTab"};
        StringBuilder fails = new StringBuilder();
        for (String n : names) tryInflate(li, "com.solvivik.smart.home.databinding." + n + "Binding", fails);
        for (String n : new String[]{"FragmentAutomation", "FragmentScene", "FragmentTapRun", "ItemAutomation", "ItemAutomationGrid", "ItemTapRun", "ItemTapRunList"})
            tryInflate(li, "com.solvivik.smart.scene.databinding." + n + "Binding", fails);
        int[] ls = {R.layout.item_device_grid, R.layout.item_device_head, R.layout.item_device_list, R.layout.item_multi_screen, R.layout.item_single_screen, R.layout.special_tab, R.layout.item_automation, R.layout.item_automation_grid, R.layout.item_tap_run, R.layout.item_tap_run_list, R.layout.activity_thing_react, R.layout.layout_native_self, R.layout.status_place_view};
        for (int l : ls) try { li.inflate(l, null); } catch (Throwable t) { Throwable c = t; while (c.getCause() != null) c = c.getCause(); fails.append(RuntimeEnvironment.getApplication().getResources().getResourceName(l)).append(": ").append(c).append('\n'); }
        System.out.println("HOMEFAILS:\n" + fails);
    }

    void tryInflate(LayoutInflater li, String cls, StringBuilder fails) {
        try {
            Class.forName(cls).getMethod("inflate", LayoutInflater.class).invoke(null, li);
        } catch (Throwable t) {
            Throwable c = t; while (c.getCause() != null) c = c.getCause();
            fails.append(cls).append(": ").append(c).append('\n');
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void startMainSignedIn() throws Exception {
        com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName("a@b.example", "", "1", 1, new com.calverex.smart.sdk.api.IResultCallback() { public void onError(String c, String m) {} public void onSuccess() {} });
        java.lang.reflect.Field f = com.calverex.smart.home.sdk.ThingHomeSdk.class.getDeclaredField("codes"); f.setAccessible(true);
        String code = ((java.util.Map<String, String>) f.get(null)).get("a@b.example");
        com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().registerAccountWithEmail("1", "a@b.example", "pw123456", code, new com.calverex.smart.android.user.api.IRegisterCallback() { public void onSuccess(com.calverex.smart.android.user.bean.User u) { System.out.println("HOMEMAIN registered"); } public void onError(String c, String e) { System.out.println("HOMEMAIN reg error " + c); } });
        startMain();
    }

    @Test
    public void startMain() {
        try {
            com.solvivik.smart.home.activity.MainActivity a = Robolectric.buildActivity(com.solvivik.smart.home.activity.MainActivity.class).setup().get();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("HOMEMAIN: started, fragments=" + a.getSupportFragmentManager().getFragments());
            for (int i = 0; i < 3; i++) { a.binding.viewPager.setCurrentItem(i, false); org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); }
            for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) System.out.println("HOMEMAIN frag " + f + " view=" + (f.getView() != null));
            System.out.println("HOMEMAIN: tabs ok");
        } catch (Throwable t) {
            System.out.println("HOMEMAIN: failed");
            t.printStackTrace(System.out);
        }
    }
}
