package com.calverex.smart.scene.home;

import static org.junit.Assert.*;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.business.roomtag.DefaultRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.execute.model.ActionExecuteStatus;
import com.calverex.smart.scene.execute.model.ExecuteStatus;
import com.calverex.smart.scene.home.execute.DiffActionExecuteResult;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

/** Running a tap-to-run scene from its result dialog's view model: the cloud run and each action's result. */
@RunWith(RobolectricTestRunner.class)
public class ExecuteResultViewModelTest {
    private HomeBean home;
    private CoroutineScope collector;
    private final List<List<DiffActionExecuteResult>> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        StorageHelper.setBooleanValue(ExecuteResultViewModel.KEY, true);
        collector = CoroutineScopeKt.MainScope();
    }

    @After
    public void tearDown() {
        CoroutineScopeKt.cancel(collector, null);
    }

    private ExecuteResultViewModel viewModel() {
        CoroutineDispatcher d = Dispatchers.getMain();
        ExecuteResultViewModel vm = new ExecuteResultViewModel(new ExecuteManualUseCase(d), new LoadExecuteResultUseCase(d),
                new LoadSimpleSceneUseCase(d), new LoadSceneDetailFromNetOnlyUseCase(d), new ReleaseDeviceMonitorUseCase(d),
                new DefaultRoomTagViewModelDelegate(new com.calverex.smart.scene.repository.di.RepositoryModule().provideRoomTagUsecase()));
        FlowKt.launchIn(FlowKt.onEach(vm.getExecuteResultsWithRoomTag(), (list, cont) -> {
            if (list != null) shown.add(list);
            return Unit.INSTANCE;
        }), collector);
        return vm;
    }

    private static SceneAction action(String id, String executor, String entityId) {
        SceneAction a = new SceneAction();
        a.setId(id);
        a.setActionExecutor(executor);
        a.setEntityId(entityId);
        return a;
    }

    private String save(List<SceneAction> actions) {
        NormalScene scene = new NormalScene();
        scene.setName("Evening");
        scene.setActions(actions);
        String[] id = new String[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { id[0] = result.getId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        return id[0];
    }

    @Test
    public void runShowsEachActionsResultAndSwitchesTheDevice() {
        SceneAction on = action("a1", "dpIssue", "lamp");
        on.getExecutorProperty().put("1", true);
        String sceneId = save(new ArrayList<>(Arrays.asList(on, action("a2", "delay", null), action("a3", "dpIssue", "gone"))));
        ExecuteResultViewModel vm = viewModel();

        vm.collectExecuteResult(sceneId);
        HomeTests.idle();
        List<DiffActionExecuteResult> initial = shown.get(shown.size() - 1);
        assertEquals(2, initial.size());
        assertEquals(ActionExecuteStatus.EXECUTE_ACTION_RESULT_INITIALIZE, initial.get(0).getActionExecuteResult().getExecuteStatus());

        vm.executeManual(sceneId);
        HomeTests.idle();
        List<DiffActionExecuteResult> done = shown.get(shown.size() - 1);
        assertEquals(Arrays.asList("a1", "a3"), Arrays.asList(done.get(0).getIdentityId(), done.get(1).getIdentityId()));
        assertEquals(ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS, done.get(0).getActionExecuteResult().getExecuteStatus());
        assertEquals(ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE, done.get(1).getActionExecuteResult().getExecuteStatus());
        assertEquals(true, ThingHomeSdk.getDataInstance().getDeviceBean("lamp").getDps().get("1"));
        assertNull(((StateFlow<?>) vm.getExecuteState()).getValue());
    }

    @Test
    public void refusedRunMarksEveryActionFailedAndOffersRetry() {
        String sceneId = save(null);
        ExecuteResultViewModel vm = viewModel();

        vm.executeManual(sceneId);
        HomeTests.idle();
        assertEquals(ExecuteStatus.EXECUTE_PUSH_FAIL, ((StateFlow<?>) vm.getExecuteState()).getValue());
        assertEquals(Collections.emptyList(), shown.get(shown.size() - 1));
    }

    @Test
    public void dontAskAgainTurnsTheSecondConfirmOff() {
        ExecuteResultViewModel vm = viewModel();
        vm.checkIsSecondConfirm();
        HomeTests.idle();
        assertEquals(true, vm.isSecondConfirm().getValue());

        vm.setNotSecondConfirm();
        vm.checkIsSecondConfirm();
        HomeTests.idle();
        assertEquals(false, vm.isSecondConfirm().getValue());
    }
}
