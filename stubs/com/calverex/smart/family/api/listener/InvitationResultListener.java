// Stand-in for the smart-home cloud SDK (com.calverex): answer of the home invitation dialog
package com.calverex.smart.family.api.listener;

public interface InvitationResultListener {
    void onAcceptFailed(long homeId);
    void onAcceptSuccess(long homeId);
    void onDoNothing();
    void onRejectFailed(long homeId);
    void onRejectSuccess(long homeId);
}
