// Stand-in for the host's mini-app navigator plug-in beans (com.calverex.smart.plugin.tuninavigatormanager.bean):
// a back call: how many pages to close.
package com.calverex.smart.plugin.tuninavigatormanager.bean;

public class BackRouteBean {
    public String url;
    public Integer delta;
}
