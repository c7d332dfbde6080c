// Stand-in for the smart-home cloud SDK (com.calverex): text item of a list
package com.calverex.smart.uispec.list.plug.text;

public class TextBean {
    private String tag, text;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
