// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.storage): a motion-detect tag of the filter
package com.calverex.smart.ipc.panel.api.storage.bean;

public class DetectEventBean {
    private String code;
    private String codeDesc;
    private String codeIconUrl;
    private boolean selected;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getCodeDesc() { return codeDesc; }
    public void setCodeDesc(String codeDesc) { this.codeDesc = codeDesc; }
    public String getCodeIconUrl() { return codeIconUrl; }
    public void setCodeIconUrl(String codeIconUrl) { this.codeIconUrl = codeIconUrl; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
