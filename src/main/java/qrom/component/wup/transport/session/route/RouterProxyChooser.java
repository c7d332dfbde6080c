package qrom.component.wup.transport.session.route;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.transport.ITransportRouter;
import qrom.component.wup.transport.session.HttpAddr;
import qrom.component.wup.transport.session.HttpRouteInfo;
import qrom.component.wup.transport.session.RouteChooser;

/** The address the host's router gives; failures go back to it. */
public class RouterProxyChooser implements RouteChooser {
    private final ITransportRouter router;
    private final RunEnvType envType;

    public RouterProxyChooser(ITransportRouter router, RunEnvType envType) {
        this.router = router;
        this.envType = envType;
    }

    @Override
    public HttpRouteInfo chooseRoute() {
        HttpAddr addr = router.getAddress(envType);
        return addr == null ? null : new HttpRouteInfo(ConnectInfoManager.get().getConnectInfo(), addr, envType, this);
    }

    @Override
    public void reportFailure(HttpRouteInfo routeInfo, int errorCode) {
        router.onFailure(routeInfo.getHttpAddr(), errorCode);
    }
}
