// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; requests are answered from the caller's input.
package com.alimm.tanx.core.ad.bean;

public class BidDto {
    private TemplateConf templateConf;

    public TemplateConf getTemplateConf() {
        return templateConf;
    }

    public void setTemplateConf(TemplateConf templateConf) {
        this.templateConf = templateConf;
    }
}
