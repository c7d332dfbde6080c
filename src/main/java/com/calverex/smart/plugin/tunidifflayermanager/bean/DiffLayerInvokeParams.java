package com.calverex.smart.plugin.tunidifflayermanager.bean;

import java.util.Map;

/**
 * A call of a mini-app on one of its native views: the page and view ids, the view's API name and
 * its parameters (values as text; lists and objects as JSON text).
 */
public class DiffLayerInvokeParams {
    private String pageId;
    private String viewId;
    private String apiName;
    private Map<String, String> params;

    public String getPageId() { return pageId; }
    public void setPageId(String pageId) { this.pageId = pageId; }
    public String getViewId() { return viewId; }
    public void setViewId(String viewId) { this.viewId = viewId; }
    public String getApiName() { return apiName; }
    public void setApiName(String apiName) { this.apiName = apiName; }
    public Map<String, String> getParams() { return params; }
    public void setParams(Map<String, String> params) { this.params = params; }
}
