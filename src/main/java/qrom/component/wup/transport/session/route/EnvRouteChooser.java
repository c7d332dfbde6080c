package qrom.component.wup.transport.session.route;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.iplist.WupEnvConfig;
import qrom.component.wup.transport.session.HttpAddr;
import qrom.component.wup.transport.session.HttpRouteInfo;
import qrom.component.wup.transport.session.RouteChooser;

/** The environment's server by host name. */
public class EnvRouteChooser implements RouteChooser {
    private final RunEnvType envType;

    public EnvRouteChooser(RunEnvType envType) {
        this.envType = envType;
    }

    @Override
    public HttpRouteInfo chooseRoute() {
        String host = WupEnvConfig.Endpoints.getHost(envType);
        return new HttpRouteInfo(ConnectInfoManager.get().getConnectInfo(),
                new HttpAddr(WupEnvConfig.Endpoints.getProtocol(host, null), host, WupEnvConfig.Endpoints.getPort(envType)),
                envType, this);
    }

    @Override
    public void reportFailure(HttpRouteInfo routeInfo, int errorCode) {
    }
}
