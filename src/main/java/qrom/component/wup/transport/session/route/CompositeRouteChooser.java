package qrom.component.wup.transport.session.route;

import qrom.component.wup.transport.session.HttpRouteInfo;
import qrom.component.wup.transport.session.RouteChooser;

/** The first route its choosers give, in order; failures go to the chooser that gave the route. */
public class CompositeRouteChooser implements RouteChooser {
    private final RouteChooser[] choosers;

    public CompositeRouteChooser(RouteChooser[] choosers) {
        this.choosers = choosers;
    }

    @Override
    public HttpRouteInfo chooseRoute() {
        for (RouteChooser c : choosers) {
            HttpRouteInfo info = c.chooseRoute();
            if (info != null) return info;
        }
        return null;
    }

    @Override
    public void reportFailure(HttpRouteInfo routeInfo, int errorCode) {
        if (routeInfo != null && routeInfo.getRoute() != this) routeInfo.getRoute().reportFailure(routeInfo, errorCode);
    }
}
