// Stand-in for the host's mini-app navigator plug-in beans (com.calverex.smart.plugin.tuninavigatormanager.bean):
// the target of a router call (page url "<path>?<query>", page type such as "half").
package com.calverex.smart.plugin.tuninavigatormanager.bean;

public class RouteBean {
    public String url;
    public String type;
}
