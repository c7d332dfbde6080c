package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvivik.smart.home.activity.MainActivity;

import java.util.Map;

/**
 * Route group "home", in the form arouter-compiler generates it from the @Route pages.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/home/homeactivity", "home", null, -1, -2147483648));
  }
}
