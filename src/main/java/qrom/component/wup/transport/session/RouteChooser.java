package qrom.component.wup.transport.session;

/** Picks the address a session connects to and hears about failures there. */
public interface RouteChooser {
    HttpRouteInfo chooseRoute();

    void reportFailure(HttpRouteInfo routeInfo, int errorCode);
}
