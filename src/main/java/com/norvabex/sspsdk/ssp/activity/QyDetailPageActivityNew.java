package com.norvabex.sspsdk.ssp.activity;

/**
 * The in-app landing page.
 */
public class QyDetailPageActivityNew {
}
