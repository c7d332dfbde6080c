package com.zenlanex.smart.gzlminiapp.core.more;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.zenlanex.smart.gzlminiapp.core.view.GZLActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The scope list of a mini-app's settings: one row per scope, granted or not. */
@RunWith(RobolectricTestRunner.class)
public class SettingPermissionAdapterTest {
    @Test
    public void rowsShowScopeNamesAndStates() throws Exception {
        SettingPermissionAdapter adapter = new SettingPermissionAdapter("app1");
        Map<String, Integer> scopes = new LinkedHashMap<>();
        scopes.put("scope.userLocation", 0);
        scopes.put("scope.camera", 1);
        adapter.updateData(scopes);
        GZLActivityTest.waitFor(() -> adapter.getItemCount() == 2);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        SettingPermissionAdapter.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 1);
        // no language pack loaded: the keys are shown
        assertEquals("MINI_PLATFORM_SCOPE_CAMERA", row.getTvTitle().getText().toString());
        assertEquals("MINI_PLATFORM_SCOPE_SELECT_NOT_AGREE", row.getTvState().getText().toString());
        assertEquals(android.view.View.INVISIBLE, row.getDivider().getVisibility());
    }
}
