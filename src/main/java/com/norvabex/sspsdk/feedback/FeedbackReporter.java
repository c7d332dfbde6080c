package com.norvabex.sspsdk.feedback;

/**
 * Collects feedback logs about ads and their callbacks.
 */
public class FeedbackReporter {
}
