/*
 * Orders AdInfo objects by ascending getOrder() value; the AdZone constructor argument is ignored.
 */
package com.norvabex.sspsdk.ad.info;

import java.util.Comparator;

/**
 * 广告比较器
 */
class AdComparator implements Comparator {

    public AdComparator(AdZone adZone) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        AdInfo ad1 = (AdInfo) o1;
        AdInfo ad2 = (AdInfo) o2;

        return (ad1.getOrder()) - (ad2.getOrder());
    }
}
