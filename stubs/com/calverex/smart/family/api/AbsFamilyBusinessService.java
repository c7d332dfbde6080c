// Stand-in for the smart-home cloud SDK (com.calverex): family rules of the app
package com.calverex.smart.family.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.bean.HomeBean;

public abstract class AbsFamilyBusinessService extends MicroService {
    public abstract DefaultFamilyLogic obtainDefaultFamilyLogic(Context context);

    public interface DefaultFamilyLogic {
        boolean isHomeInfoCompleted(HomeBean home);
    }
}
