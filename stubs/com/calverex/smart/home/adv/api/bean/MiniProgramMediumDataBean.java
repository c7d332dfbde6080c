// Stand-in for the home card SDK (com.calverex.smart.home.adv): two-text card content, equal when both texts are
package com.calverex.smart.home.adv.api.bean;

import java.util.Objects;

public class MiniProgramMediumDataBean implements HomeCardDataDiff {
    private final String code;
    private final String detail;

    public MiniProgramMediumDataBean(String code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    @Override
    public Object diff(Object newItem) {
        return hasSameContent(newItem) ? null : newItem;
    }

    @Override
    public boolean hasSameContent(Object newItem) {
        return newItem instanceof MiniProgramMediumDataBean
                && Objects.equals(code, ((MiniProgramMediumDataBean) newItem).code)
                && Objects.equals(detail, ((MiniProgramMediumDataBean) newItem).detail);
    }

    @Override
    public boolean isSameObject(Object newItem) {
        return newItem != null && newItem.getClass() == getClass();
    }
}
