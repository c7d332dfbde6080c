// Stand-in for the smart-home cloud SDK (com.calverex): cloud business calls
package com.calverex.smart.android.network;

import com.calverex.smart.android.network.http.BusinessResponse;

public class Business {
    public interface ResultListener<T> {
        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);

        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);
    }
}
