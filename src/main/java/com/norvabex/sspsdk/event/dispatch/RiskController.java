package com.norvabex.sspsdk.event.dispatch;

/**
 * Keeps the risk level reported with rewards.
 */
public class RiskController {
}
