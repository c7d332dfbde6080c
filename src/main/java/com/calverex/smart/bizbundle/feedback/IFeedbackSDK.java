package com.calverex.smart.bizbundle.feedback;

/**
 * Marker interface; it serves only as the Optimus service key for FeedbackSDK.
 */
public interface IFeedbackSDK {
}
