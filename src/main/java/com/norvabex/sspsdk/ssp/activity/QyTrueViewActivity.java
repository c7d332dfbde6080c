package com.norvabex.sspsdk.ssp.activity;

/**
 * Full-screen host of the reward video.
 */
public class QyTrueViewActivity {
}
