// Stand-in for the smart-home cloud SDK (com.calverex): mDNS library: a DNS message
package com.calverex.sdk.mdns.dnsjava;

public class Message {
}
