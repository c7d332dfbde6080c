package com.norvabex.sspsdk.component.button;

/**
 * The download button of download-type ads, showing state and progress.
 */
public class DownloadButtonView {
}
