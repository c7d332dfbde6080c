package org.dranetix.service;

import org.dranetix.lib.core.remote.RemoteService;

/**
 * Holds the bound remote service; ServiceConnectionImpl sets it and wakes a thread waiting on lock.
 */
public class ServiceClient {
    public volatile RemoteService service;
    public final Object lock = new Object();
}
