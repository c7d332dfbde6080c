// Stand-in for the smart-home cloud SDK (com.calverex): one extra entry of a device panel's "more" page
package com.calverex.smart.panel.usecase.panelmore.bean;

public class IMenuBean {
    public final String title;
    public final String subTitle;
    public final String type;
    public final String icon;
    public final float order;
    public final String tag;

    public IMenuBean(String title, String subTitle, String type, String icon, float order, String tag) {
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
        this.icon = icon;
        this.order = order;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
