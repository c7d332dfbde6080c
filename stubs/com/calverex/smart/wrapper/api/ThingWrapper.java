// Stand-in for the smart-home cloud SDK (com.calverex): starts the bundles: router, service registry and the services the SDK itself provides
package com.calverex.smart.wrapper.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.scene.business.api.IThingSceneBusinessService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmall.api.ThingMallService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingWrapper {
    private static boolean loggedIn;

    public static void init(Application app, RouteEventListener routeEventListener, ServiceEventListener serviceEventListener) {
        MicroContext.init(app);
        UrlRouter.setRouteEventListener(routeEventListener);
        MicroServiceManager manager = MicroServiceManager.getInstance();
        manager.setServiceEventListener(serviceEventListener);
        manager.registerService(RedirectService.class.getName(), new RedirectService());
        // The @ThingService index the bundles' annotation processor would generate: interface -> implementation, when built.
        for (String[] service : new String[][]{{"com.calverex.smart.camera.cloud.purchase.AbsCameraCloudPurchaseService", "com.calverex.smart.camera.cloud.purchase.CameraCloudPurchaseServiceImpl"},
                {"com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService", "com.calverex.smart.uibizcomponents.external.UiBizServiceImpl"},
                {"com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService", "com.calverex.smart.scene.device.aircaft.DefaultPlugSceneDeviceRouterServiceImpl"},
                {"com.calverex.smart.scene.business.service.SceneConstructService", "com.calverex.smart.scene.construct.service.SceneConstructServiceImpl"},
                {"com.calverex.smart.scene.business.service.SceneRecommendService", "com.calverex.smart.scene.recommend.optimize.SceneRecommendServiceImpl"},
                {"com.calverex.smart.transcode.api.ObjectDetectionService", "com.calverex.smart.transcode.ObjectDetectionServiceImpl"},
                {"com.calverex.smart.health.api.HealthDataService", "com.calverex.smart.health.HealthDataServiceImpl"},
                {"com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService", "com.zenlanex.smart.gzlminiapp.core.difflayer.MiniAppDiffLayerServiceImpl"},
                {"com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService", "com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceServiceImpl"}}) {
            try {
                manager.registerService(service[0], (MicroService) Class.forName(service[1]).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ignored) {
            }
        }
        manager.registerService(com.calverex.smart.call.module.api.IThingCallModule.class.getName(), com.calverex.smart.call.module.api.ThingCallSDK.getCallModelService());
        manager.registerService(com.calverex.smart.bluet.api.BlueCommonService.class.getName(), new com.calverex.smart.bluet.api.BlueCommonService());
        manager.registerService(com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService.class.getName(), new com.calverex.smart.ipc.panel.api.recognition.CameraBirdIdentityService());
        registerHomeServices(manager);
        // Panels and the scene editor are bundle pages reached through the router.
        manager.registerService(AbsPanelCallerService.class.getName(), new AbsPanelCallerService() {
            @Override
            public void goPanelWithCheckAndTip(Activity activity, String devId) {
                // Cameras open the camera bundle's RN panel; other devices go to the vendor panels.
                com.calverex.smart.android.camera.sdk.api.IThingIPCCore camera = com.calverex.smart.android.camera.sdk.ThingIPCSdk.getCameraInstance();
                UrlRouter.execute(new UrlBuilder(activity, camera != null && camera.isIPCDevice(devId) ? "rn_camera_panel" : "panel").putString("devId", devId));
            }

            @Override
            public void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isManager) {
                Bundle bundle = new Bundle();
                bundle.putLong("groupId", groupId);
                bundle.putBoolean("isManager", isManager);
                UrlRouter.execute(new UrlBuilder(activity, "panel").putExtras(bundle));
            }
        });
        manager.registerService(AbsDeviceService.class.getName(), new AbsDeviceService() {
            @Override
            public void update(DeviceBean deviceBean) {
                DeviceBean known = ThingHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId());
                if (known != null && known != deviceBean) {
                    known.setName(deviceBean.getName());
                    known.setIconUrl(deviceBean.getIconUrl());
                    known.getDps().putAll(deviceBean.getDps());
                }
            }

            @Override
            public DeviceBean getDevice(String devId) {
                return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            }
        });
        // No mall is served offline.
        manager.registerService(ThingMallService.class.getName(), new ThingMallService() {
            @Override
            public boolean isSupportMall() {
                return false;
            }

            @Override
            public String getMallHomeUrl() {
                return null;
            }
        });
        manager.registerService(IThingSceneBusinessService.class.getName(), new IThingSceneBusinessService() {
            @Override
            public void editSceneBean(Activity activity, long homeId, NormalScene scene, int requestCode) {
                Bundle bundle = new Bundle();
                bundle.putLong("homeId", homeId);
                bundle.putString("sceneId", scene == null ? null : scene.getId());
                UrlRouter.execute(UrlRouter.makeBuilder(activity, "scene_edit", bundle, requestCode));
            }
        });
        // @ThingService implementations that follow the current home: indexed after the home services they look up.
        for (String[] service : new String[][]{{"com.calverex.smart.scene.business.service.SceneHomeService", "com.calverex.smart.scene.home.service.HomeServiceImpl"}}) {
            try {
                manager.registerService(service[0], (MicroService) Class.forName(service[1]).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }

    /** Observers of the host's relation service (one host per process: kept across its services, dropped when the host starts again). */
    private static final List<OnRelationChangeObserver> relationObservers = new CopyOnWriteArrayList<>();

    /** The app made another home current (AbsBizBundleFamilyService.shiftCurrentFamily): the relation service tells its observers. */
    public static void shiftRelation(long gid, String name) {
        for (OnRelationChangeObserver observer : relationObservers) observer.onRelationShift(gid, name);
    }

    /** The current home is the one the app gave to its AbsBizBundleFamilyService. */
    static long currentHomeId() {
        AbsBizBundleFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        return family == null ? 0L : family.getCurrentHomeId();
    }

    static void registerHomeServices(MicroServiceManager manager) {
        // Home repository and device facts from the SDK's home data.
        manager.registerService(com.calverex.smart.homepage.repo.api.AbsHomeRepoService.class.getName(), new com.calverex.smart.homepage.repo.api.AbsHomeRepoService() {
            private final com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy proxy = new com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy() {
                @Override
                public boolean isHomeAdmin(long homeId) {
                    HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
                    return home != null && home.isAdmin();
                }

                @Override
                public List<HomeBean> getCurrentHomeBeanList() {
                    List<HomeBean> list = new ArrayList<>();
                    ThingHomeSdk.getHomeManagerInstance().queryHomeList(new com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback() {
                        @Override
                        public void onSuccess(List<HomeBean> homes) { list.addAll(homes); }

                        @Override
                        public void onError(String code, String error) { }
                    });
                    return list;
                }

                @Override
                public ThingHomeSdk.HomeManager getHomeManager() {
                    return ThingHomeSdk.getHomeManagerInstance();
                }
            };

            @Override
            public com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy getDeviceCoreProxy() {
                return proxy;
            }
        });
        manager.registerService(com.calverex.device.base.info.api.AbsDevBaseInfoService.class.getName(), new com.calverex.device.base.info.api.AbsDevBaseInfoService());
        // The family bundle's invitation dialog; it has no own home-completeness rule.
        manager.registerService(com.calverex.smart.family.api.AbsFamilyBusinessService.class.getName(), new com.calverex.smart.family.api.AbsFamilyBusinessService() {
            @Override
            public DefaultFamilyLogic obtainDefaultFamilyLogic(Context context) {
                return null;
            }
        });
        manager.registerService(com.calverex.smart.sharedevice.api.AbsDeviceShareService.class.getName(), new com.calverex.smart.sharedevice.api.AbsDeviceShareService() { });
        relationObservers.clear();
        manager.registerService(AbsRelationService.class.getName(), new AbsRelationService() {
            private final List<OnRelationChangeObserver> observers = relationObservers;

            @Override
            public long getCurrentGid() {
                return currentHomeId();
            }

            @Override
            public String getCurrentName() {
                HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(currentHomeId());
                return home == null ? null : home.getName();
            }

            @Override
            public void registerRelationShiftObserver(OnRelationChangeObserver observer) {
                observers.add(observer);
            }

            @Override
            public void unregisterRelationShiftObserver(OnRelationChangeObserver observer) {
                observers.remove(observer);
            }
        });
        manager.registerService(AbsFamilyService.class.getName(), new AbsFamilyService() {
            private final HomeProxy proxy = new HomeProxy() {
                @Override
                public HomeBean getHomeBean(long homeId) {
                    return ThingHomeSdk.getDataInstance().getHomeBean(homeId);
                }

                @Override
                public boolean isHomeAdmin(long homeId) {
                    HomeBean home = getHomeBean(homeId);
                    return home != null && home.isAdmin();
                }

                @Override
                public int getHomeRole(long homeId) {
                    HomeBean home = getHomeBean(homeId);
                    return home == null ? 0 : home.getRole();
                }
            };

            @Override
            public int getCurrentHomeType(long homeId) {
                return 0;
            }

            @Override
            public List<RoomBean> getCurrentHomeRoomList() {
                return new ArrayList<>(ThingHomeSdk.getDataInstance().getHomeRoomList(currentHomeId()));
            }

            @Override
            public HomeProxy getHomeProxy() {
                return proxy;
            }

            @Override
            public long getCurrentHomeId() {
                return currentHomeId();
            }

            @Override
            public com.calverex.smart.home.sdk.api.IThingHome getThingHome() {
                return ThingHomeSdk.getDataInstance().getHomeBean(currentHomeId()) == null ? null : ThingHomeSdk.newHomeInstance(currentHomeId());
            }

            @Override
            public RoleManager getRoleManager() {
                return (context, callback) -> {
                    if (proxy.isHomeAdmin(currentHomeId())) callback.invoke();
                };
            }
        });
    }

    public static void onLogin() {
        loggedIn = true;
    }

    public static void onLogout(Context context) {
        loggedIn = false;
    }

    public static void registerRouter(RedirectService.UrlInterceptor interceptor) {
        RedirectService service = MicroServiceManager.getInstance().findServiceByInterface(RedirectService.class.getName());
        if (service != null) service.registerUrlInterceptor(interceptor);
    }

    public static <T extends MicroService, K extends T> void registerService(Class<T> clz, K service) {
        MicroServiceManager.getInstance().registerService(clz.getName(), service);
    }
}
