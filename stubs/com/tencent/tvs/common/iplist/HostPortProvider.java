// Stand-in for the TVS common IP-list library (com.tencent.tvs.common.iplist): per host, the candidate addresses (the preset list until the lookup server answers) and the one
// in use; a reported failure moves to the next one, and running out or a network change refreshes
// the list from the lookup server on a background thread.
package com.tencent.tvs.common.iplist;

import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.platform.BasePlatformService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HostPortProvider {
    private final String name;
    private final BasePlatformService platform;
    private final Map<String, List<ResolvedIpPort>> candidates = new LinkedHashMap<>();
    private final Map<String, Integer> current = new LinkedHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private HostPortProvider(Builder b) {
        this.name = b.name;
        this.platform = b.platform;
    }

    public static class Builder {
        private String name;
        private BasePlatformService platform;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPlatformService(BasePlatformService platform) {
            this.platform = platform;
            return this;
        }

        public HostPortProvider build() {
            return new HostPortProvider(this);
        }
    }

    public String getName() {
        return name;
    }

    public synchronized void setupDomains(List<DomainWithPreset> domains) {
        candidates.clear();
        current.clear();
        for (DomainWithPreset d : domains) {
            List<ResolvedIpPort> list = new ArrayList<>();
            for (IpListEntry e : d.preset) list.add(new ResolvedIpPort(d.host, e.ip, e.port > 0 ? e.port : d.port));
            candidates.put(d.host, list);
            current.put(d.host, 0);
        }
    }

    public synchronized ResolvedIpPort getResolvedIpPort(String host) {
        List<ResolvedIpPort> list = candidates.get(host);
        if (list == null || list.isEmpty()) return null;
        return list.get(current.get(host) % list.size());
    }

    public synchronized void reportFailure(ResolvedIpPort failed) {
        if (failed == null) return;
        List<ResolvedIpPort> list = candidates.get(failed.getHost());
        if (list == null || list.isEmpty() || list.get(current.get(failed.getHost()) % list.size()) != failed) return;
        int next = current.get(failed.getHost()) + 1;
        current.put(failed.getHost(), next % list.size());
        if (next >= list.size()) refresh();
    }

    public void onNetworkChanged() {
        synchronized (this) {
            for (String host : current.keySet()) current.put(host, 0);
        }
        refresh();
    }

    /** Asks the lookup server for the hosts' addresses; the answer replaces their candidates. */
    public Future<?> refresh() {
        final String[] hosts;
        synchronized (this) {
            hosts = candidates.keySet().toArray(new String[0]);
        }
        return worker.submit(() -> {
            try {
                IpListResponse resp = platform.fetchServiceIpList(hosts);
                if (resp == null || resp.dnsList == null) return;
                synchronized (this) {
                    Map<String, List<ResolvedIpPort>> fetched = new LinkedHashMap<>();
                    for (IpListResponse.DNS dns : resp.dnsList) {
                        if (!candidates.containsKey(dns.domain)) continue;
                        fetched.computeIfAbsent(dns.domain, k -> new ArrayList<>()).add(new ResolvedIpPort(dns.domain, dns.ip, dns.port));
                    }
                    for (Map.Entry<String, List<ResolvedIpPort>> e : fetched.entrySet()) {
                        candidates.put(e.getKey(), e.getValue());
                        current.put(e.getKey(), 0);
                    }
                }
            } catch (Exception e) {
                android.util.Log.w("HostPortProvider", name + " refresh failed: " + e);
            }
        });
    }
}
