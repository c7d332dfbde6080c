package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvivik.smart.user.ChangeLanguageActivity;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.user.user.activity.WebViewActivity;

import java.util.Map;

/**
 * Route group "user", in the form arouter-compiler generates it from the @Route pages.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/ChangeLangueActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeLanguageActivity.class, "/user/changelangueactivity", "user", null, -1, -2147483648));
    atlas.put("/user/FlashActivity", RouteMeta.build(RouteType.ACTIVITY, FlashActivity.class, "/user/flashactivity", "user", null, -1, -2147483648));
    atlas.put("/user/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/user/webviewactivity", "user", null, -1, -2147483648));
  }
}
