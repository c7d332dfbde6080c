package com.solvivik.smart.apibean;

/**
 * A feedback order, as sent to the app server.
 */
public class ProblemOrderVo {
}
