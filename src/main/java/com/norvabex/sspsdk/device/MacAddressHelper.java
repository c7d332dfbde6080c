package com.norvabex.sspsdk.device;

/**
 * Reads the Wi-Fi MAC address.
 */
class MacAddressHelper {
}
