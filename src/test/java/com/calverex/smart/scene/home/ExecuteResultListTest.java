package com.calverex.smart.scene.home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.execute.model.ActionExecuteResult;
import com.calverex.smart.scene.execute.model.ActionExecuteStatus;
import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.execute.DiffActionExecuteResult;
import com.calverex.smart.scene.home.execute.ExecuteResultAdapter;
import com.calverex.smart.scene.home.widget.RotateImageView;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.uispecs.component.IconView;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The live result rows of a running scene: each action's state, caption and room. */
@RunWith(RobolectricTestRunner.class)
public class ExecuteResultListTest {

    private static SceneAction action(String id, String entityId) {
        SceneAction a = new SceneAction();
        a.setId(id);
        a.setActionExecutor("dpIssue");
        a.setEntityId(entityId);
        a.setActionDisplayNew(java.util.Collections.singletonMap("1", Arrays.asList("Switch", "On")));
        return a;
    }

    @Test
    public void rowsShowDoneOfflineAndWaitingActions() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        HomeTests.addDevice(home, "fan", "fs", "p2").setIsOnline(false);
        HomeTests.addDevice(home, "plug", "cz", "p3");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ExecuteResultAdapter adapter = new ExecuteResultAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.submitList(Arrays.asList(
                new DiffActionExecuteResult(new ActionExecuteResult(false, action("a1", "lamp"), ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS, -1), null),
                new DiffActionExecuteResult(new ActionExecuteResult(false, action("a2", "fan"), ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE, -1), null),
                new DiffActionExecuteResult(new ActionExecuteResult(true, action("a3", "plug"), ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY, -1), null)));
        HomeTests.layout(list);

        View done = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Switch: On", ((TextView) done.findViewById(R.id.tv_action_name)).getText().toString());
        assertTrue(((TextView) done.findViewById(R.id.tv_action_description)).getText().toString().equals("Kitchen | lamp"));
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_execute_suc).getVisibility());

        View offline = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Device offline", ((TextView) offline.findViewById(R.id.tv_second_caption)).getText().toString());
        assertEquals(IconView.IconType.WARN, ((IconView) offline.findViewById(R.id.iv_execute_status)).getIconType());

        View waiting = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.iv_rotate).getVisibility());
        assertNotNull(((RotateImageView) waiting.findViewById(R.id.iv_rotate)).getAnimation());
        assertTrue(((TextView) waiting.findViewById(R.id.tv_action_description)).getText().toString()
                .equals(activity.getString(R.string.scene_delay) + "  Kitchen | plug"));
    }
}
