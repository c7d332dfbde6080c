package qrom.component.wup.transport.session.route;

import TRom.EIPType;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.iplist.IpListEngine;
import qrom.component.wup.iplist.IpListServiceImpl;
import qrom.component.wup.iplist.SelectedIpPort;
import qrom.component.wup.iplist.WupEnvConfig;
import qrom.component.wup.transport.session.HttpAddr;
import qrom.component.wup.transport.session.HttpRouteInfo;
import qrom.component.wup.transport.session.RouteChooser;

/** The WUP address the IP-list engine selects; a failure there moves the engine on. */
public class IpListRouteChooser implements RouteChooser {
    private static RunEnvType setUpEnv;
    private final RunEnvType envType;
    private final IpListServiceImpl service = new IpListServiceImpl();
    private SelectedIpPort selected;

    public IpListRouteChooser(RunEnvType envType) {
        this.envType = envType;
        IpListEngine.initInstance();
        synchronized (IpListRouteChooser.class) {
            if (setUpEnv != envType) {
                service.resetEnv(envType);
                setUpEnv = envType;
            }
        }
    }

    @Override
    public HttpRouteInfo chooseRoute() {
        ConnectInfo connectInfo = ConnectInfoManager.get().getConnectInfo();
        selected = service.getEngineResult(envType, EIPType.IPLIST_TYPE_WUP, connectInfo);
        if (selected == null) return null;
        String ip = selected.getNodeInfo().getNode().getIp();
        return new HttpRouteInfo(connectInfo, new HttpAddr(WupEnvConfig.Endpoints.getProtocol(ip, null), ip,
                selected.getNodeInfo().getNode().getPort()), envType, this);
    }

    @Override
    public void reportFailure(HttpRouteInfo routeInfo, int errorCode) {
        if (selected != null) service.reportResult(selected, errorCode);
    }
}
