/*
 * Bundles one chosen route, which does not change after construction: the connection details (null
 * means a plain direct request), the HTTP address, the environment, and the chooser that produced
 * it.
 */
package qrom.component.wup.transport.session;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;

/**
 * 环境, 连接信息, Http地址
 */
public class HttpRouteInfo
{
    private ConnectInfo connectInfo;

    private HttpAddr httpAddr;

    private RunEnvType envType;

    /**
     * Kept so that a failing session can report the failure to the same chooser that picked this
     * route.
     */
    private RouteChooser route;

    public HttpRouteInfo(ConnectInfo connectInfo, HttpAddr httpAddr, RunEnvType envType, RouteChooser route)
    {
        super();
        this.connectInfo = connectInfo;
        this.httpAddr = httpAddr;
        this.envType = envType;
        this.route = route;
    }

    public ConnectInfo getConnectInfo()
    {
        return connectInfo;
    }

    public HttpAddr getHttpAddr()
    {
        return httpAddr;
    }

    public RunEnvType getEnvType()
    {
        return envType;
    }

    public RouteChooser getRoute()
    {
        return route;
    }
}
