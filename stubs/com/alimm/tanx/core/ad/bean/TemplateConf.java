// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.ad.bean;

/** The creative's template settings: the action text and, for shake ads, the shake strength. */
public class TemplateConf {
    private String actionText;
    private int shakeLevel;

    public String getActionText() { return actionText; }

    public void setActionText(String actionText) { this.actionText = actionText; }

    public int getShakeLevel() { return shakeLevel; }

    public void setShakeLevel(int shakeLevel) { this.shakeLevel = shakeLevel; }
}
