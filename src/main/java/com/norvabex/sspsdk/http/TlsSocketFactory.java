package com.norvabex.sspsdk.http;

/**
 * Socket factory that enables TLS 1.1/1.2 on old devices.
 */
public class TlsSocketFactory {
}
