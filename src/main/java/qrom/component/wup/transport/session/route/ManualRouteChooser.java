package qrom.component.wup.transport.session.route;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.iplist.WupEnvConfig;
import qrom.component.wup.transport.session.HttpAddr;
import qrom.component.wup.transport.session.HttpRouteInfo;
import qrom.component.wup.transport.session.RouteChooser;

/** The address the request names. */
public class ManualRouteChooser implements RouteChooser {
    private final RunEnvType envType;
    private final String host;
    private final int port;

    public ManualRouteChooser(RunEnvType envType, String host, int port) {
        this.envType = envType;
        this.host = host;
        this.port = port;
    }

    @Override
    public HttpRouteInfo chooseRoute() {
        return new HttpRouteInfo(ConnectInfoManager.get().getConnectInfo(),
                new HttpAddr(WupEnvConfig.Endpoints.getProtocol(host, null), host, port), envType, this);
    }

    @Override
    public void reportFailure(HttpRouteInfo routeInfo, int errorCode) {
    }
}
