package com.solvivik.smart.mifei;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.scene.business.roomtag.DefaultRoomTagViewModelDelegate;
import com.calverex.smart.scene.core.di.CoroutinesModule;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment_GeneratedInjector;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_Factory;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig;
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase;
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig;
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment;
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel_Factory;
import com.calverex.smart.scene.home.manual.DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.repository.api.SharedPreferenceStorage;
import com.calverex.smart.scene.repository.di.RepositoryModule;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectV2ListUseCase;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;
import com.calverex.smart.scene.home.manual.ManualListViewModel;
import com.calverex.smart.scene.home.manual.ManualListViewModel_Factory;
import com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.repository.api.SceneRepository;
import com.calverex.smart.scene.construct.detail.ActionDeviceDialogFragment;
import com.calverex.smart.scene.construct.detail.ActionDeviceDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.ConditionDeviceDialogFragment;
import com.calverex.smart.scene.construct.detail.ConditionDeviceDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity;
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity_GeneratedInjector;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendDialogFragment;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendDialogFragment_GeneratedInjector;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Hilt's singleton component for App, written by hand in the form Hilt 2.50 generates it, with the
 * activity-retained, activity, fragment and view-model components below it. App has no injected
 * fields. The view models bound are the @HiltViewModel classes that compile; the fragment
 * component injects the @AndroidEntryPoint fragments that compile (they have no injected fields).
 */
public final class DaggerApp_HiltComponents_SingletonC implements GeneratedComponent, App_GeneratedInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    com.calverex.smart.scene.home.service.HomeServiceImpl.RouterEntryPoint {
  private final ApplicationContextModule applicationContextModule;

  private DaggerApp_HiltComponents_SingletonC(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectApp(App App) {
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.<Boolean>emptySet();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  private final Provider<kotlinx.coroutines.CoroutineScope> providesApplicationScopeProvider =
      DoubleCheck.provider(new Provider<kotlinx.coroutines.CoroutineScope>() {
        @Override
        public kotlinx.coroutines.CoroutineScope get() {
          return CoroutinesModule.providesApplicationScope();
        }
      });

  @Override
  public com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase getClearEditSceneUseCase() {
    return new com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase(CoroutinesModule.providesIoDispatcher());
  }

  @Override
  public com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase getRefreshNormalSceneUsecase() {
    return new com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase(new SceneRepository(), CoroutinesModule.providesIoDispatcher());
  }

  @Override
  public kotlinx.coroutines.CoroutineScope getApplicationScope() {
    return providesApplicationScopeProvider.get();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public DaggerApp_HiltComponents_SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerApp_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(savedStateHandleHolder);
    }
  }

  private static final class ActivityRetainedCImpl implements GeneratedComponent, ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    private final SavedStateHandleHolder savedStateHandleHolder;

    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider =
        DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    private ActivityRetainedCImpl(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = savedStateHandleHolder;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(ActivityRetainedCImpl activityRetainedCImpl) {
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(activityRetainedCImpl);
    }
  }

  private static final class ActivityCImpl implements GeneratedComponent, ActivityComponent,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      DefaultViewModelFactories.ActivityEntryPoint,
      com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity_GeneratedInjector,
      com.calverex.smart.scene.home.device.DeviceScenesActivity_GeneratedInjector,
      com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity_GeneratedInjector,
      SceneDetailActivity_GeneratedInjector,
      IconStyleV2Activity_GeneratedInjector {
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(ActivityRetainedCImpl activityRetainedCImpl) {
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectDeviceCalTypeActivity(com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity deviceCalTypeActivity) {
    }

    @Override
    public void injectDeviceConditionDetailActivity(
        com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity deviceConditionDetailActivity) {
    }

    @Override
    public void injectDeviceScenesActivity(com.calverex.smart.scene.home.device.DeviceScenesActivity deviceScenesActivity) {
    }

    @Override
    public void injectSceneDetailActivity(SceneDetailActivity sceneDetailActivity) {
    }

    @Override
    public void injectIconStyleV2Activity(IconStyleV2Activity iconStyleV2Activity) {
    }

    @Override
    public void injectSceneInvalidDialogActivity(
        com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity sceneInvalidDialogActivity) {
    }

    Set<String> getViewModelKeys() {
      Set<String> keys = new HashSet<>(3);
      keys.add(com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory.provide());
      keys.add(DelayExecutionViewModel_HiltModules_KeyModule_ProvideFactory.provide());
      keys.add(ManualListViewModel_HiltModules_KeyModule_ProvideFactory.provide());
      keys.add(ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory.provide());
      keys.add(com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules.KeyModule.provide());
      keys.add(com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory.provide());
      keys.add(com.calverex.smart.scene.home.automation.AutomationListViewModel_HiltModules.KeyModule.provide());
      return Collections.unmodifiableSet(keys);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder(activityRetainedCImpl));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(this);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(activityCImpl);
    }
  }

  private static final class FragmentCImpl implements GeneratedComponent, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      com.calverex.smart.scene.home.tab.SceneViewPagerFragment_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.detail.DeviceStructTypePropertyListFragment_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragment_GeneratedInjector,
      com.calverex.smart.scene.construct.guide.ConstructConditionDeviceDialogFragment_GeneratedInjector,
      ExecuteResultFragment_GeneratedInjector,
      DelayExecutionSettingDialogFragment_GeneratedInjector,
      com.calverex.smart.scene.home.optimize.OptimizeManualListFragment_GeneratedInjector,
      com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment_GeneratedInjector,
      com.calverex.smart.scene.home.invalid.SceneInvalidFragment_GeneratedInjector,
      ActionDeviceDialogFragment_GeneratedInjector,
      ConditionDeviceDialogFragment_GeneratedInjector,
      DeviceRecommendDialogFragment_GeneratedInjector {
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectDeviceStructTypePropertyListFragment(
        com.calverex.smart.scene.device.datapoint.detail.DeviceStructTypePropertyListFragment deviceStructTypePropertyListFragment) {
    }

    @Override
    public void injectDeviceTempTypeFragment(com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment deviceTempTypeFragment) {
    }

    @Override
    public void injectDeviceValueTypeFragment(com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragment deviceValueTypeFragment) {
    }

    @Override
    public void injectConstructConditionDeviceDialogFragment(
        com.calverex.smart.scene.construct.guide.ConstructConditionDeviceDialogFragment constructConditionDeviceDialogFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectExecuteResultFragment(ExecuteResultFragment executeResultFragment) {
    }

    @Override
    public void injectSceneViewPagerFragment(
        com.calverex.smart.scene.home.tab.SceneViewPagerFragment sceneViewPagerFragment) {
    }

    @Override
    public void injectOptimizeManualListFragment(
        com.calverex.smart.scene.home.optimize.OptimizeManualListFragment optimizeManualListFragment) {
    }

    @Override
    public void injectOptimizeAutomationListFragment(
        com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment optimizeAutomationListFragment) {
    }

    @Override
    public void injectSceneInvalidFragment(
        com.calverex.smart.scene.home.invalid.SceneInvalidFragment sceneInvalidFragment) {
    }

    @Override
    public void injectDelayExecutionSettingDialogFragment(
        DelayExecutionSettingDialogFragment delayExecutionSettingDialogFragment) {
    }

    @Override
    public void injectActionDeviceDialogFragment(ActionDeviceDialogFragment actionDeviceDialogFragment) {
    }

    @Override
    public void injectConditionDeviceDialogFragment(
        ConditionDeviceDialogFragment conditionDeviceDialogFragment) {
    }

    @Override
    public void injectDeviceRecommendDialogFragment(
        DeviceRecommendDialogFragment deviceRecommendDialogFragment) {
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(ActivityRetainedCImpl activityRetainedCImpl) {
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl();
    }
  }

  private static final class ViewModelCImpl implements GeneratedComponent, ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private final Provider<ExecuteResultViewModel> executeResultViewModelProvider = new Provider<ExecuteResultViewModel>() {
      @Override
      public ExecuteResultViewModel get() {
        return ExecuteResultViewModel_Factory.newInstance(
            new ExecuteManualUseCase(CoroutinesModule.providesIoDispatcher()),
            new LoadExecuteResultUseCase(CoroutinesModule.providesIoDispatcher()),
            new LoadSimpleSceneUseCase(CoroutinesModule.providesIoDispatcher()),
            new LoadSceneDetailFromNetOnlyUseCase(CoroutinesModule.providesIoDispatcher()),
            new ReleaseDeviceMonitorUseCase(CoroutinesModule.providesIoDispatcher()),
            new DefaultRoomTagViewModelDelegate(new RepositoryModule().provideRoomTagUsecase()));
      }
    };

    private final Provider<DelayExecutionViewModel> delayExecutionViewModelProvider = new Provider<DelayExecutionViewModel>() {
      @Override
      public DelayExecutionViewModel get() {
        return DelayExecutionViewModel_Factory.newInstance(
            new LoadLastExecutionDelayTimeConfig(new SharedPreferenceStorage(), CoroutinesModule.providesIoDispatcher()),
            new WriteExecutionDelayTimeConfig(new SharedPreferenceStorage(), CoroutinesModule.providesIoDispatcher()),
            new OperateDelayExecutionUseCase(CoroutinesModule.providesIoDispatcher()));
      }
    };

    private final Provider<ManualListViewModel> manualListViewModelProvider = new Provider<ManualListViewModel>() {
      @Override
      public ManualListViewModel get() {
        return ManualListViewModel_Factory.newInstance(
            new LoadNormalManualListUseCase(new SceneRepository(), CoroutinesModule.providesIoDispatcher()),
            new LoadNormalManualSelectListUseCase(CoroutinesModule.providesIoDispatcher()),
            new LoadNormalManualSelectV2ListUseCase(CoroutinesModule.providesIoDispatcher()),
            new LoadNormalManualListUseCaseFromRemote(new SceneRepository(), CoroutinesModule.providesIoDispatcher()),
            new LoadInvalidManualListUseCase(new SceneRepository(), CoroutinesModule.providesIoDispatcher()),
            new SceneOperateViewModelDelegate(),
            new LoadRecommendListUseCase(CoroutinesModule.providesIoDispatcher()),
            new WriteSceneListIsEmpty(CoroutinesModule.providesIoDispatcher()),
            new DefaultRoomTagViewModelDelegate(new RepositoryModule().provideRoomTagUsecase()));
      }
    };

    private final Provider<com.calverex.smart.scene.home.invalid.InvalidSceneViewModel> invalidSceneViewModelProvider = new Provider<com.calverex.smart.scene.home.invalid.InvalidSceneViewModel>() {
      @Override
      public com.calverex.smart.scene.home.invalid.InvalidSceneViewModel get() {
        return new com.calverex.smart.scene.home.invalid.InvalidSceneViewModel(
            new LoadInvalidManualListUseCase(new SceneRepository(), CoroutinesModule.providesIoDispatcher()),
            new com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase(new SceneRepository(), CoroutinesModule.providesIoDispatcher()));
      }
    };

    private final Provider<com.calverex.smart.scene.home.automation.AutomationListViewModel> automationListViewModelProvider = new Provider<com.calverex.smart.scene.home.automation.AutomationListViewModel>() {
      @Override
      public com.calverex.smart.scene.home.automation.AutomationListViewModel get() {
        return new com.calverex.smart.scene.home.automation.AutomationListViewModel(
            new com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase(new SceneRepository(), CoroutinesModule.providesIoDispatcher()),
            new com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase(new SceneRepository(), CoroutinesModule.providesIoDispatcher()),
            new com.calverex.smart.scene.core.domain.edit.EnableAutomationUseCase(CoroutinesModule.providesIoDispatcher()),
            new DefaultRoomTagViewModelDelegate(new RepositoryModule().provideRoomTagUsecase()));
      }
    };

    private final Provider<com.calverex.smart.scene.home.tab.SceneHomeViewModel> sceneHomeViewModelProvider = new Provider<com.calverex.smart.scene.home.tab.SceneHomeViewModel>() {
      @Override
      public com.calverex.smart.scene.home.tab.SceneHomeViewModel get() {
        return new com.calverex.smart.scene.home.tab.SceneHomeViewModel(
            new com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase(new SceneRepository(), CoroutinesModule.providesIoDispatcher()),
            new SharedPreferenceStorage());
      }
    };

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      Map<String, Provider<ViewModel>> map = new HashMap<>(3);
      map.put("com.calverex.smart.scene.home.device.DeviceScenesVieModel", new Provider<ViewModel>() {
        @Override
        public ViewModel get() {
          return new com.calverex.smart.scene.home.device.DeviceScenesVieModel(
              new com.calverex.smart.scene.core.domain.home.LoadDeviceSceneListUseCase(new SceneRepository(), CoroutinesModule.providesIoDispatcher()));
        }
      });
      map.put("com.calverex.smart.scene.home.manual.ManualListViewModel",
          (Provider<ViewModel>) (Provider<?>) manualListViewModelProvider);
      map.put("com.calverex.smart.scene.home.manual.DelayExecutionViewModel",
          (Provider<ViewModel>) (Provider<?>) delayExecutionViewModelProvider);
      map.put("com.calverex.smart.scene.home.execute.ExecuteResultViewModel",
          (Provider<ViewModel>) (Provider<?>) executeResultViewModelProvider);
      map.put("com.calverex.smart.scene.home.tab.SceneHomeViewModel",
          (Provider<ViewModel>) (Provider<?>) sceneHomeViewModelProvider);
      map.put("com.calverex.smart.scene.home.invalid.InvalidSceneViewModel",
          (Provider<ViewModel>) (Provider<?>) invalidSceneViewModelProvider);
      map.put("com.calverex.smart.scene.home.automation.AutomationListViewModel",
          (Provider<ViewModel>) (Provider<?>) automationListViewModelProvider);
      return Collections.unmodifiableMap(map);
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return Collections.<String, Object>emptyMap();
    }
  }
}
