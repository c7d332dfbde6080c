// Stand-in for the smart-home cloud SDK (com.calverex): one page of a data point dialog
package com.calverex.smart.uispecs.component.dialog.bean;

public class ContentViewPagerBean implements java.io.Serializable {
    private String title;
    private boolean showFooter;
    private ContentTypeEnum contentType;
    private Object contentTypeViewBean;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public boolean getShowFooter() { return showFooter; }

    public void setShowFooter(boolean showFooter) { this.showFooter = showFooter; }

    public ContentTypeEnum getContentType() { return contentType; }

    public void setContentType(ContentTypeEnum contentType) { this.contentType = contentType; }

    public Object getContentTypeViewBean() { return contentTypeViewBean; }

    public void setContentTypeViewBean(Object contentTypeViewBean) { this.contentTypeViewBean = contentTypeViewBean; }
}
