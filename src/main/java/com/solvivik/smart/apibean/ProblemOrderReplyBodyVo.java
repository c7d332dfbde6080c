package com.solvivik.smart.apibean;

/**
 * A reply to a feedback order, as sent to the app server.
 */
public class ProblemOrderReplyBodyVo {
}
