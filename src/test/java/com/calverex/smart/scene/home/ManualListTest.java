package com.calverex.smart.scene.home;

import static org.junit.Assert.*;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment;
import com.calverex.smart.scene.home.manual.ManualListViewModel;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

/** The tap-to-run list: the home's scenes without conditions; tapping one opens its result dialog. */
@RunWith(RobolectricTestRunner.class)
public class ManualListTest {

    private static String save(HomeBean home, String name, List<SceneCondition> conditions, boolean valid) {
        NormalScene scene = new NormalScene();
        scene.setName(name);
        scene.setConditions(conditions);
        scene.setActions(new ArrayList<>());
        scene.setValidateDevice(valid);
        String[] id = new String[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { id[0] = result.getId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        return id[0];
    }

    @Test
    public void listShowsTapToRunScenesAndTapRunsOne() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        String evening = save(home, "Evening", new ArrayList<>(), true);
        save(home, "Sunset", new ArrayList<>(Collections.singletonList(new SceneCondition())), true);
        save(home, "Broken", new ArrayList<>(), false);
        FragmentActivity activity = Robolectric.buildActivity(HiltHostActivity.class).setup().get();

        // the list fragment's activityViewModels(): the factory a Hilt host activity answers
        ManualListViewModel viewModel = new ViewModelProvider(activity.getViewModelStore(),
                DefaultViewModelFactories.getActivityFactory(activity, activity.getDefaultViewModelProviderFactory()),
                activity.getDefaultViewModelCreationExtras()).get(ManualListViewModel.class);
        HiltHostActivity.waitFor(() -> viewModel.getRefreshInvalidManualCount().getValue() != null);

        assertEquals(Collections.singletonList("Evening"), viewModel.getCombineSelectionNormalManualList().getValue()
                .stream().map(NormalScene::getName).collect(Collectors.toList()));
        assertEquals("Broken", viewModel.getRefreshInvalidManualCount().getValue().get(0).getName());
        assertFalse(StorageHelper.getBooleanValue(WriteSceneListIsEmpty.KEY_MANUAL_LIST_IS_EMPTY, true));

        viewModel.clickScene(activity, evening, "smart");
        SceneNavigationAction action = (SceneNavigationAction) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> FlowKt.first(viewModel.getNavigationActions(), cont));
        action.navigation(activity, activity.getSupportFragmentManager());
        HomeTests.idle();
        ExecuteResultFragment result = (ExecuteResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ExecuteResultFragment.class.getName());
        assertNotNull(result);
        assertEquals(evening, ((SceneNavigationAction.NavigationToResult) action).getSceneId());
    }
}
