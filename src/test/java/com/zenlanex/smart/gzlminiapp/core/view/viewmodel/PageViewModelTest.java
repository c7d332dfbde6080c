package com.zenlanex.smart.gzlminiapp.core.view.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.view.View;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page view model's rules: copied configs, edits that need a config, what a saved page takes back. */
@RunWith(RobolectricTestRunner.class)
public class PageViewModelTest {

    private static MiniAppPageConfig config(String title) {
        MiniAppPageConfig config = new MiniAppPageConfig();
        config.setNavigationBarTitleText(title);
        return config;
    }

    @Test
    public void configIsCopiedAndEditsNeedOne() {
        PageViewModel vm = new PageViewModel();
        vm.postBackground("#FF0000");
        vm.updateTitleSilent("dropped");
        assertNull(vm.getPageConfig().getValue()); // nothing to edit yet

        MiniAppPageConfig source = config("Home");
        vm.postPageConfig(source, true);
        source.setNavigationBarTitleText("changed later");
        assertNotSame(source, vm.getPageConfig().getValue());
        assertEquals("Home", vm.getPageConfig().getValue().getNavigationBarTitleText());
        assertTrue(vm.getDarkMode().getValue());

        vm.postBackground("#FF0000");
        assertEquals("#FF0000", vm.getPageConfig().getValue().getBackgroundColor("app"));
    }

    @Test
    public void restoreTakesBackWhatWasSaved() {
        PageViewModel saved = new PageViewModel();
        saved.postPageConfig(config("Saved"), true);
        saved.postLeftMenuType(LeftToolbarMenuType.BACK);
        saved.setMenuButtonVisibility(View.GONE);
        saved.setStatusBarVisibility(false);
        saved.setEnableDiffLayer(true);
        Bundle bundle = saved.saveToBundle("half");
        assertEquals("half", bundle.getString("pageType"));

        PageViewModel restored = new PageViewModel();
        restored.restore(bundle);
        assertEquals("Saved", restored.getPageConfig().getValue().getNavigationBarTitleText());
        assertTrue(restored.getDarkMode().getValue());
        assertEquals(LeftToolbarMenuType.BACK, restored.getLeftMenuType().getValue());
        assertEquals(View.GONE, restored.getMenuButtonStatus());
        assertEquals(Boolean.TRUE, restored.isEnableDiffLayer());

        // a bundle without a config leaves dark mode alone; the left button falls back to none
        Bundle partial = new Bundle();
        partial.putBoolean("darkMode", true);
        PageViewModel empty = new PageViewModel();
        empty.restore(partial);
        assertNull(empty.getDarkMode().getValue());
        assertEquals(LeftToolbarMenuType.NULL, empty.getLeftMenuType().getValue());
        assertEquals(View.VISIBLE, empty.getMenuButtonStatus());
        assertFalse(partial.containsKey("_menuButtonStatus"));
    }

    @Test
    public void menuButtonVisibilityMustBeGiven() {
        PageViewModel vm = new PageViewModel();
        try {
            vm.setMenuButtonVisibility(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
