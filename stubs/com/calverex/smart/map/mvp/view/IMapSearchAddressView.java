// Stand-in for the smart-home map bundle (com.calverex.smart.map.mvp.view): the view of an address search
package com.calverex.smart.map.mvp.view;

import com.calverex.smart.map.bean.ThingSearchAddressResult;

import java.util.List;

public interface IMapSearchAddressView {
    void onSelectAddress(ThingSearchAddressResult result);

    void showSelectAddressFailure();

    void updateHistoryRecordsData(List<ThingSearchAddressResult> results, boolean hasMore);

    void updateSearchResultsData(List<ThingSearchAddressResult> results, boolean hasMore);
}
