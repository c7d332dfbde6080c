package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvivik.smart.home.activity.CreateMultiActivity;
import com.solvivik.smart.home.activity.DoorBellWakeUpActivity;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.home.activity.VoiceServiceListActivity;
import com.solvivik.smart.home.weather.WeatherActivity;

import java.util.Map;

/**
 * Route group "home", in the form arouter-compiler generates it from the @Route pages.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/DoorbellWakeUpActivity", RouteMeta.build(RouteType.ACTIVITY, DoorBellWakeUpActivity.class, "/home/doorbellwakeupactivity", "home", null, -1, -2147483648));
    atlas.put("/home/createMulti", RouteMeta.build(RouteType.ACTIVITY, CreateMultiActivity.class, "/home/createmulti", "home", null, -1, -2147483648));
    atlas.put("/home/VoiceServiceListActivity", RouteMeta.build(RouteType.ACTIVITY, VoiceServiceListActivity.class, "/home/voiceservicelistactivity", "home", null, -1, -2147483648));
    atlas.put("/home/Weather", RouteMeta.build(RouteType.ACTIVITY, WeatherActivity.class, "/home/weather", "home", null, -1, -2147483648));
    atlas.put("/home/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/home/homeactivity", "home", null, -1, -2147483648));
  }
}
