// Stand-in for the smart-home cloud SDK (com.calverex): scenes and automations of each home, kept in
// memory; executing a scene sends its data-point actions to the devices of the in-memory SDK.
package com.calverex.smart.home.sdk;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.ConditionItemDetail;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.condition.LocationCity;
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList;
import com.calverex.smart.scene.model.device.ActionDeviceGroupId;
import com.calverex.smart.scene.model.edit.SceneStyle;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ThingSceneService implements com.calverex.smart.scene.api.ISceneService {
    static final Map<Long, List<NormalScene>> scenes = new LinkedHashMap<>();

    public BaseService baseService() { return new BaseService(); }

    public DeviceService deviceService() { return new DeviceService(); }

    public ConditionService conditionService() { return new ConditionService(); }

    public ExecuteService executeService() { return new ExecuteService(); }

    public ExtService extService() { return new ExtService(); }

    public RecommendService recommendService() { return new RecommendService(); }

    static NormalScene find(String id) {
        for (List<NormalScene> list : scenes.values()) {
            for (NormalScene s : list) if (s.getId() != null && s.getId().equals(id)) return s;
        }
        return null;
    }

    public static class BaseService {
        public void getSimpleSceneAll(long homeId, IResultCallback<List<NormalScene>> callback) {
            if (!ThingHomeSdk.homes.containsKey(homeId)) callback.onError("HOME_NOT_EXIST", "no home " + homeId);
            else {
                // a scene with a pending delayed run carries the timer mark
                for (NormalScene scene : ThingHomeSdk.listOf(scenes, homeId)) scene.setHasTimer(delayedRuns.containsKey(scene.getId()));
                callback.onSuccess(new ArrayList<>(ThingHomeSdk.listOf(scenes, homeId)));
            }
        }

        public void getSceneDetail(long homeId, String id, IResultCallback<NormalScene> callback) {
            NormalScene scene = find(id);
            if (scene == null) callback.onError("SCENE_NOT_EXIST", "no scene " + id);
            else callback.onSuccess(scene);
        }

        public void saveScene(long homeId, NormalScene scene, IResultCallback<NormalScene> callback) {
            if (!ThingHomeSdk.homes.containsKey(homeId)) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            scene.setId(String.valueOf(ThingHomeSdk.ids.incrementAndGet()));
            ThingHomeSdk.listOf(scenes, homeId).add(scene);
            callback.onSuccess(scene);
        }

        public void modifyScene(String id, NormalScene scene, IResultCallback<NormalScene> callback) {
            NormalScene old = find(id);
            if (old == null) {
                callback.onError("SCENE_NOT_EXIST", "no scene " + id);
                return;
            }
            for (List<NormalScene> list : scenes.values()) {
                int i = list.indexOf(old);
                if (i >= 0) list.set(i, scene);
            }
            scene.setId(id);
            callback.onSuccess(scene);
        }

        public void deleteSceneWithHomeId(long homeId, String id, IResultCallback<Boolean> callback) {
            NormalScene scene = find(id);
            if (scene == null || !ThingHomeSdk.listOf(scenes, homeId).remove(scene)) callback.onError("SCENE_NOT_EXIST", "no scene " + id);
            else callback.onSuccess(true);
        }

        /** Puts the home's scenes named in sceneIds in that order (at the places those scenes held). */
        public void sortSceneList(long homeId, List<String> sceneIds, IResultCallback<Boolean> callback) {
            List<NormalScene> list = ThingHomeSdk.listOf(scenes, homeId);
            List<Integer> slots = new ArrayList<>();
            List<NormalScene> ordered = new ArrayList<>();
            for (String id : sceneIds) {
                NormalScene scene = find(id);
                if (scene == null || !list.contains(scene)) {
                    callback.onError("SCENE_NOT_EXIST", "no scene " + id);
                    return;
                }
                slots.add(list.indexOf(scene));
                ordered.add(scene);
            }
            java.util.Collections.sort(slots);
            for (int i = 0; i < slots.size(); i++) list.set(slots.get(i), ordered.get(i));
            callback.onSuccess(true);
        }

        public void enableAutomation(String id, IResultCallback<Boolean> callback) {
            setEnabled(id, true, callback);
        }

        public void disableAutomation(String id, IResultCallback<Boolean> callback) {
            setEnabled(id, false, callback);
        }

        private void setEnabled(String id, boolean enabled, IResultCallback<Boolean> callback) {
            NormalScene scene = find(id);
            if (scene == null) {
                callback.onError("SCENE_NOT_EXIST", "no scene " + id);
                return;
            }
            scene.setEnabled(enabled);
            callback.onSuccess(true);
        }
    }

    public static class DeviceService {
        public void getActionDeviceIdAll(long homeId, IResultCallback<ActionDeviceGroupId> callback) {
            HomeBean home = ThingHomeSdk.homes.get(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            ActionDeviceGroupId result = new ActionDeviceGroupId();
            for (DeviceBean d : home.getDeviceList()) result.getDeviceIds().add(d.getDevId());
            for (GroupBean g : home.getGroupList()) result.getGroupIds().add(g.getId());
            callback.onSuccess(result);
        }

        public void getConditionDeviceIdAll(long homeId, IResultCallback<List<String>> callback) {
            HomeBean home = ThingHomeSdk.homes.get(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            List<String> ids = new ArrayList<>();
            for (DeviceBean d : home.getDeviceList()) ids.add(d.getDevId());
            callback.onSuccess(ids);
        }

        /** One condition per data point of the device. */
        public void getConditionDeviceDpAll(String devId, IResultCallback<List<ConditionItemDetail>> callback) {
            DeviceBean device = ThingHomeSdk.devices.get(devId);
            if (device == null) {
                callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
                return;
            }
            List<ConditionItemDetail> list = new ArrayList<>();
            for (String dp : device.getDps().keySet()) {
                ConditionItemDetail item = new ConditionItemDetail();
                item.setEntityId(devId);
                item.setEntitySubId(dp);
                item.setEntityName(device.getName());
                item.setEntityType(1);
                Object value = device.getDps().get(dp);
                Map<String, Object> dpProperty = new LinkedHashMap<>();
                if (value instanceof Number) {
                    dpProperty.put("type", "value");
                    dpProperty.put("min", 0);
                    dpProperty.put("max", Math.max(100, ((Number) value).intValue()));
                    dpProperty.put("step", 1);
                    dpProperty.put("scale", 0);
                    dpProperty.put("unit", "");
                    item.setOperators("[\"<\",\"==\",\">\"]");
                } else {
                    dpProperty.put("type", value instanceof Boolean ? "bool" : "enum");
                    List<List<Object>> range = new ArrayList<>();
                    if (value instanceof Boolean) {
                        range.add(java.util.Arrays.asList(true, "On"));
                        range.add(java.util.Arrays.asList(false, "Off"));
                    } else {
                        range.add(java.util.Arrays.asList(value, String.valueOf(value)));
                    }
                    item.setValueRangeJson(range);
                }
                Map<String, Object> property = new LinkedHashMap<>();
                property.put("property", dpProperty);
                item.setProperty(property);
                list.add(item);
            }
            callback.onSuccess(list);
        }

        public void getActionDeviceDpAll(String devId, IResultCallback<List<ActionDeviceDataPointList>> callback) {
            DeviceBean device = ThingHomeSdk.devices.get(devId);
            if (device == null) callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
            else callback.onSuccess(dataPoints(device.getDps()));
        }

        public void getActionGroupDeviceDpAll(String groupId, IResultCallback<List<ActionDeviceDataPointList>> callback) {
            GroupBean group = null;
            try {
                group = ThingHomeSdk.groups.get(Long.parseLong(groupId));
            } catch (NumberFormatException ignored) {
            }
            if (group == null) callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
            else callback.onSuccess(dataPoints(group.getDps()));
        }

        private static List<ActionDeviceDataPointList> dataPoints(Map<String, Object> dps) {
            List<ActionDeviceDataPointList> list = new ArrayList<>();
            for (Map.Entry<String, Object> e : dps.entrySet()) {
                ActionDeviceDataPointList item = new ActionDeviceDataPointList();
                try {
                    item.setDpId(Long.parseLong(e.getKey()));
                } catch (NumberFormatException ignored) {
                }
                item.setDpName(e.getKey());
                item.setCurrentValue(e.getValue());
                if (e.getValue() instanceof Boolean) {
                    item.getDpValues().add(true);
                    item.getDpValues().add(false);
                } else {
                    item.getDpValues().add(e.getValue());
                }
                list.add(item);
            }
            return list;
        }
    }

    /**
     * Device conditions from the home; the cloud's weather condition kinds and cities are the answers a run
     * or test serves in ThingHomeSdk.Request.servedAnswers under WEATHER_CONDITIONS and CITIES.
     */
    public static class ConditionService {
        /** JSON array of weather condition kinds (ConditionItemDetail: entityType, entitySubId, entityName, property, valueRangeJson, operators). */
        public static final String WEATHER_CONDITIONS = "scene.condition.weather.list";
        /** JSON array of cities (LocationCity: cityId, city, area, province, lat, lon). */
        public static final String CITIES = "scene.condition.city.list";

        private static <T> T served(String name, Class<T> type) {
            String json = ThingHomeSdk.Request.servedAnswers.get(name);
            return json == null ? null : new com.google.gson.Gson().fromJson(json, type);
        }

        public void getConditionAll(long homeId, boolean showFahrenheit, String windSpeedUnit, IResultCallback<ConditionItemList> callback) {
            HomeBean home = ThingHomeSdk.homes.get(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            ConditionItemList result = new ConditionItemList();
            ConditionItemDetail[] weather = served(WEATHER_CONDITIONS, ConditionItemDetail[].class);
            if (weather != null) result.getEnvConds().addAll(java.util.Arrays.asList(weather));
            for (DeviceBean d : home.getDeviceList()) {
                ConditionItemDetail item = new ConditionItemDetail();
                item.setEntityId(d.getDevId());
                item.setEntityName(d.getName());
                item.setEntityType(1);
                result.getDevConds().add(item);
            }
            callback.onSuccess(result);
        }

        public void getLocalByCityId(long cityId, IResultCallback<LocationCity> callback) {
            LocationCity[] cities = served(CITIES, LocationCity[].class);
            if (cities != null) {
                for (LocationCity city : cities) {
                    if (String.valueOf(cityId).equals(city.getCityId())) {
                        callback.onSuccess(city);
                        return;
                    }
                }
            }
            callback.onError("CITY_NOT_EXIST", "no city " + cityId);
        }

        /** The served city nearest to the coordinate. */
        public void getLocalByCoordinate(String lon, String lat, IResultCallback<LocationCity> callback) {
            LocationCity[] cities = served(CITIES, LocationCity[].class);
            LocationCity nearest = null;
            double best = Double.MAX_VALUE;
            try {
                for (LocationCity city : cities == null ? new LocationCity[0] : cities) {
                    double dLat = Double.parseDouble(city.getLat()) - Double.parseDouble(lat);
                    double dLon = Double.parseDouble(city.getLon()) - Double.parseDouble(lon);
                    if (dLat * dLat + dLon * dLon < best) {
                        best = dLat * dLat + dLon * dLon;
                        nearest = city;
                    }
                }
            } catch (NumberFormatException | NullPointerException e) {
                nearest = null;
            }
            if (nearest == null) callback.onError("CITY_NOT_EXIST", "no city at " + lon + "," + lat);
            else callback.onSuccess(nearest);
        }
    }

    public static class ExecuteService {
        /** Sends each "dpIssue" action's data points to its device. */
        public void executeScene(NormalScene scene, com.calverex.smart.sdk.api.IResultCallback callback) {
            if (scene == null || scene.getActions() == null) {
                callback.onError("PARAM_ERROR", "scene has no actions");
                return;
            }
            for (SceneAction action : scene.getActions()) {
                if ("dpIssue".equals(action.getActionExecutor()) && action.getEntityId() != null) {
                    ThingHomeSdk.newDeviceInstance(action.getEntityId())
                            .publishDps(new JSONObject(action.getExecutorProperty()).toString(), null);
                }
            }
            callback.onSuccess();
        }

        /** Sets a tap-to-run scene to run once after delaySeconds; the stand-in keeps the delay and runs nothing by itself. */
        public void addDelayExecution(String sceneId, int delaySeconds, IResultCallback<Boolean> callback) {
            if (find(sceneId) == null) {
                callback.onError("SCENE_NOT_EXIST", "no scene " + sceneId);
                return;
            }
            delayedRuns.put(sceneId, delaySeconds);
            callback.onSuccess(true);
        }

        /** Cancels the pending delayed run of a scene; an error when none is pending. */
        public void removeDelayExecution(String sceneId, IResultCallback<Boolean> callback) {
            if (delayedRuns.remove(sceneId) == null) callback.onError("DELAY_NOT_EXIST", "no delayed run of " + sceneId);
            else callback.onSuccess(true);
        }

        /** The delay (seconds) set for a scene, or null when none is pending. */
        public Integer getDelayExecution(String sceneId) {
            return delayedRuns.get(sceneId);
        }
    }

    static final Map<String, Integer> delayedRuns = new LinkedHashMap<>();

    public static class ExtService {
        /** Covers and colours already used by the scenes of all homes. */
        public void getSceneStyle(IResultCallback<SceneStyle> callback) {
            SceneStyle style = new SceneStyle();
            for (List<NormalScene> list : scenes.values()) {
                for (NormalScene s : list) {
                    if (s.getCoverIcon() != null && !style.getCoverIconList().contains(s.getCoverIcon())) style.getCoverIconList().add(s.getCoverIcon());
                    if (s.getDisplayColor() != null && !style.getCoverColorList().contains(s.getDisplayColor())) style.getCoverColorList().add(s.getDisplayColor());
                }
            }
            callback.onSuccess(style);
        }
    }

    /**
     * Scenes the cloud recommends for a device. A recommendation is added as a scene of the home
     * named after it; one that is sold (paidTemplates, set only by a test's own call) is never
     * paid for here, so the cloud answers with its payment page instead.
     */
    public static class RecommendService {
        public static final java.util.Set<String> paidTemplates = new java.util.HashSet<>();

        /** The discover catalogue by rule genre (1 tap-to-run, 2 automation); a test's own call fills it. */
        public static final java.util.Map<Integer, List<com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2>> discoverSections = new LinkedHashMap<>();

        /** The discover list's categories of one genre for the home. */
        public void getRecommendDiscoverList(long homeId, int ruleGenre, IResultCallback<List<com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2>> callback) {
            if (!ThingHomeSdk.homes.containsKey(homeId)) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            List<com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2> sections = discoverSections.get(ruleGenre);
            callback.onSuccess(sections == null ? new ArrayList<>() : new ArrayList<>(sections));
        }

        public void addRecommendScene(long homeId, String devId, String recommendId, IResultCallback<com.calverex.smart.scene.model.recommend.RecommendAddResult> callback) {
            com.calverex.smart.scene.model.recommend.RecommendAddResult result = new com.calverex.smart.scene.model.recommend.RecommendAddResult();
            if (paidTemplates.contains(recommendId)) {
                result.setCredentialStatus(false);
                result.setJumpUrl(com.calverex.smart.api.router.UrlRouter.getScheme() + "://scene_recommend_payment?templateId=" + recommendId);
                callback.onSuccess(result);
                return;
            }
            String ruleId = addScene(homeId, devId, recommendId);
            if (ruleId == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            result.setCredentialStatus(true);
            result.setRuleId(ruleId);
            callback.onSuccess(result);
        }

        public void batchAddRecommendScene(long homeId, String devId, List<String> templateIds, IResultCallback<Boolean> callback) {
            for (String id : templateIds) {
                if (paidTemplates.contains(id)) {
                    callback.onError("NEED_PAYMENT", "template " + id + " must be paid for");
                    return;
                }
            }
            for (String id : templateIds) {
                if (addScene(homeId, devId, id) == null) {
                    callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                    return;
                }
            }
            callback.onSuccess(true);
        }

        private static String addScene(long homeId, String devId, String templateId) {
            if (!ThingHomeSdk.homes.containsKey(homeId)) return null;
            NormalScene scene = new NormalScene();
            scene.setId(String.valueOf(ThingHomeSdk.ids.incrementAndGet()));
            scene.setName(templateId);
            scene.setConditions(new ArrayList<>());
            SceneAction action = new SceneAction();
            action.setActionExecutor("dpIssue");
            action.setEntityId(devId);
            List<SceneAction> actions = new ArrayList<>();
            actions.add(action);
            scene.setActions(actions);
            ThingHomeSdk.listOf(scenes, homeId).add(scene);
            return scene.getId();
        }
    }
}
