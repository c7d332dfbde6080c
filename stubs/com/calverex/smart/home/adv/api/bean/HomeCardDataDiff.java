// Stand-in for the home card SDK (com.calverex.smart.home.adv): card content the host diffs to rebind a card
package com.calverex.smart.home.adv.api.bean;

public interface HomeCardDataDiff {
    Object diff(Object newItem);

    boolean hasSameContent(Object newItem);

    boolean isSameObject(Object newItem);
}
