package com.norvabex.sspsdk.install;

/**
 * Refreshes the stored download states after start.
 */
class DownloadStateRefreshTask {
}
