package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the app module, in the form arouter-compiler generates it: group name to group.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("chat", ARouter$$Group$$chat.class);
    routes.put("homeManager", ARouter$$Group$$homeManager.class);
    routes.put("device", ARouter$$Group$$device.class);
  }
}
