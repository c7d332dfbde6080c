package com.zenlanex.smart.gzlminiapp.core.sandbox;

public class FileConstants {
    /** Scheme and host that mini-app pages are served under (the Referer of its API calls). */
    public static final String MINI_APP_SCHEME_HOST = "https://miniapp.example";
}
