package com.norvabex.sspsdk.install;

/**
 * Whether install events of types 0 and 5 are reported.
 */
class InstallReportSwitch {
}
