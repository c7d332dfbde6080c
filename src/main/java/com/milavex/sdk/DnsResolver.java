/*
 * Resolves a host name to an address, throwing UnknownHostException on failure.
 */
package com.milavex.sdk;

import java.net.InetAddress;
import java.net.UnknownHostException;

class DnsResolver {

    public static InetAddress resolveHost(String host) throws UnknownHostException {
        return InetAddress.getByName(host);
    }
}
