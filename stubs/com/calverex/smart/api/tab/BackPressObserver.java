// Stand-in for the smart-home cloud SDK (com.calverex): a tab page that may consume the back key
package com.calverex.smart.api.tab;

public interface BackPressObserver {
    boolean onBackPressed();
}
