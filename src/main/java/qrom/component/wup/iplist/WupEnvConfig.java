/*
 * Holds built-in defaults for each RunEnvType: a host name, a port, a fallback IP list and a URL
 * scheme. It also gives reverse lookups from a host to its environment and to a per-host number.
 * getHost and getEnvByHost use the same four host strings, so a host from getHost always maps back
 * to its environment. getHost and getPort throw for an env outside the four handled values, while
 * the host lookups return null or 0 for an unknown host.
 */
package qrom.component.wup.iplist;

import com.tencent.tvs.common.iplist.data.IpListEntry;

import java.util.ArrayList;
import java.util.List;

import qrom.component.wup.base.RunEnvType;

/**
 * 边缘接入点环境配置（默认的IP/端口/Host）
 */
public class WupEnvConfig {

    public static class Endpoints {

        /**
         * 默认的接入边缘主机名
         *
         * @param env {@link RunEnvType}
         */
        public static String getHost(RunEnvType env) {

            // Any other value, null included, ends in the IllegalArgumentException.
            if (env == RunEnvType.Gamma) {
                return "gamma.service.example";
            } else if (env == RunEnvType.IDC) {
                return "idc.service.example";
            } else if (env == RunEnvType.EX) {
                return "ex.service.example";
            } else if (env == RunEnvType.INNERDEV) {
                return "dev.service.example";
            } else {
                throw new IllegalArgumentException("env invalid: " + env);
            }
        }

        /**
         * Inverse of getHost; an unknown or null host gives null, since equals is called on the
         * literals.
         */
        public static RunEnvType getEnvByHost(String host) {
            if ("gamma.service.example".equals(host)) {
                return RunEnvType.Gamma;
            }
            if ("idc.service.example".equals(host)) {
                return RunEnvType.IDC;
            }
            if ("ex.service.example".equals(host)) {
                return RunEnvType.EX;
            }
            if ("dev.service.example".equals(host)) {
                return RunEnvType.INNERDEV;
            }
            return null;
        }

        /**
         * Returns 2, 1, 16 or 256 for the gamma, idc, ex and dev hosts and 0 otherwise; these are
         * not the connection ports from getPort.
         */
        public static int getPortByHost(String host) {
            if ("gamma.service.example".equals(host)) {
                return 2;
            }
            if ("idc.service.example".equals(host)) {
                return 1;
            }
            if ("ex.service.example".equals(host)) {
                return 16;
            }
            if ("dev.service.example".equals(host)) {
                return 256;
            }
            return 0;
        }

        /**
         * A fresh mutable list is built on every call, so callers may modify it. IDC gets fourteen
         * entries and Gamma four with empty labels, all on port 8080, while EX, INNERDEV and any
         * other env get an empty list rather than null.
         */
        public static List<IpListEntry> getIpList(RunEnvType env) {
            List<IpListEntry> ipList = new ArrayList<>();
            if (env == RunEnvType.IDC) {
                ipList.add(new IpListEntry("203.0.113.1", 8080, "联通"));
                ipList.add(new IpListEntry("203.0.113.2", 8080, "自有CAP"));
                ipList.add(new IpListEntry("203.0.113.3", 8080, "电信"));
                ipList.add(new IpListEntry("203.0.113.4", 8080, "自有CAP"));
                ipList.add(new IpListEntry("203.0.113.5", 8080, "电信"));
                ipList.add(new IpListEntry("203.0.113.6", 8080, "联通"));
                ipList.add(new IpListEntry("203.0.113.7", 8080, "自有CAP"));
                ipList.add(new IpListEntry("203.0.113.8", 8080, "移动"));
                ipList.add(new IpListEntry("203.0.113.9", 8080, "电信"));
                ipList.add(new IpListEntry("203.0.113.10", 8080, "联通"));
                ipList.add(new IpListEntry("203.0.113.11", 8080, "自有CAP"));
                ipList.add(new IpListEntry("203.0.113.12", 8080, "电信"));
                ipList.add(new IpListEntry("203.0.113.13", 8080, "移动"));
                ipList.add(new IpListEntry("203.0.113.14", 8080, "联通"));
            }

            if (env == RunEnvType.Gamma) {
                ipList.add(new IpListEntry("203.0.113.15", 8080, ""));
                ipList.add(new IpListEntry("203.0.113.16", 8080, ""));
                ipList.add(new IpListEntry("203.0.113.17", 8080, ""));
                ipList.add(new IpListEntry("203.0.113.18", 8080, ""));
            }

            return ipList;
        }

        /**
         * Gamma and IDC use 8080, matching every entry from getIpList; EX and INNERDEV use 80.
         */
        public static int getPort(RunEnvType env) {
            if (env == RunEnvType.Gamma) {
                return 8080;
            } else if (env == RunEnvType.IDC) {
                return 8080;
            } else if (env == RunEnvType.EX) {
                return 80;
            } else if (env == RunEnvType.INNERDEV) {
                return 80;
            } else {
                throw new IllegalArgumentException("env invalid: " + env);
            }
        }

        /**
         * Both arguments are ignored, so the scheme is the same for every host.
         */
        public static String getProtocol(String host, String protocol) {
            return "http://";
        }
    }

}
