package qrom.component.wup.transport.session;

import qrom.component.wup.transport.TransportHook;

/** A server address; the URL connects where TransportHook redirects it, the host stays the named one. */
public class HttpAddr {
    private final String protocol;
    private final String host;
    private final int port;

    public HttpAddr(String protocol, String host, int port) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUrl() {
        return protocol + TransportHook.resolve(host, port) + "/";
    }

    @Override
    public String toString() {
        return getUrl() + " (" + host + ":" + port + ")";
    }
}
