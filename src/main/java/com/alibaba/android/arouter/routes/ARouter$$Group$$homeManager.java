package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvivik.smart.homemanager.activity.HomeMangerActivity;

import java.util.Map;

/**
 * Route group "homeManager", in the form arouter-compiler generates it from the @Route pages.
 */
public class ARouter$$Group$$homeManager implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/homeManager/HomeManagerActivity", RouteMeta.build(RouteType.ACTIVITY, HomeMangerActivity.class, "/homemanager/homemanageractivity", "homeManager", null, -1, -2147483648));
  }
}
