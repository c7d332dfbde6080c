package com.norvabex.sspsdk.event.dispatch;

/**
 * One pingback record.
 */
public class JsonPayload {
}
