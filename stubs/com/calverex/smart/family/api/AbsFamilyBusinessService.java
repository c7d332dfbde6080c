// Stand-in for the smart-home cloud SDK (com.calverex): family rules of the app
package com.calverex.smart.family.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.bean.HomeBean;

public abstract class AbsFamilyBusinessService extends MicroService {
    public abstract DefaultFamilyLogic obtainDefaultFamilyLogic(Context context);

    /** Asks the user to join (accept) or decline the pending invitation to a home, then answers the listener. */
    public void showInviteDialog(android.app.Activity activity, long homeId, String homeName, boolean cancelable,
                                 com.calverex.smart.family.api.listener.InvitationResultListener listener) {
        new android.app.AlertDialog.Builder(activity).setTitle(homeName).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, w) -> answer(homeId, true, listener))
                .setNegativeButton(android.R.string.cancel, (d, w) -> answer(homeId, false, listener))
                .setNeutralButton(android.R.string.untitled, (d, w) -> listener.onDoNothing())
                .show();
    }

    private static void answer(long homeId, boolean accept, com.calverex.smart.family.api.listener.InvitationResultListener listener) {
        com.calverex.smart.home.sdk.ThingHomeSdk.getMemberInstance().processInvitation(homeId, accept, new com.calverex.smart.sdk.api.IResultCallback() {
            @Override
            public void onSuccess() {
                if (accept) listener.onAcceptSuccess(homeId); else listener.onRejectSuccess(homeId);
            }

            @Override
            public void onError(String code, String error) {
                if (accept) listener.onAcceptFailed(homeId); else listener.onRejectFailed(homeId);
            }
        });
    }

    public interface DefaultFamilyLogic {
        boolean isHomeInfoCompleted(HomeBean home);
    }
}
