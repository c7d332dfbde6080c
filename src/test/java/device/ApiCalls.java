package device;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

/** Records what Business calls report: "api version;" for each failure (the cloud stand-in serves none of these APIs) and "ok api;" for each success. */
public final class ApiCalls {
    public final StringBuilder seen = new StringBuilder();

    public <T> Business.ResultListener<T> listener() {
        return new Business.ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse r, T result, String api) { seen.append("ok ").append(api).append(';'); }

            @Override
            public void onFailure(BusinessResponse r, T result, String api) {
                seen.append(r.getErrorMsg().replace(" is not served offline", "")).append(';');
            }
        };
    }
}
