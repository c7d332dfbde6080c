package com.norvabex.sspsdk.device;

/**
 * Scans the installed apps the server asks about.
 */
public class AppScanner {
}
