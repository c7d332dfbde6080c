// Stand-in for the smart-home cloud SDK (com.calverex): a lightning pairing
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.LightningSearchBean;
import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder;

import java.util.List;

public interface IThingLightningActivator {
    void startActive(ThingLightningDevActivatorBuilder builder);

    void stopActive();

    void cancel(List<LightningSearchBean> beans);

    interface ISearchListener { void onSearched(LightningSearchBean bean); }

    /** Looks for the lightning devices with these ids. */
    void startSearch(List<String> devIds, long searchTimeoutSeconds, long activeTimeoutSeconds, ISearchListener listener);

    void stopSearch();
}
