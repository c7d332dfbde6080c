package com.solvivik.smart.telecom.tianji;

/**
 * Flow state of a heaven (Tianji) SIM card; sizes are byte counts as text, card_status "1" is active.
 */
public class HeavenSecretBean {
    private String card_status;
    private String total_flow_size;
    private String total_used_flow_size;

    public String getCard_status() {
        return card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public String getTotal_flow_size() {
        return total_flow_size;
    }

    public void setTotal_flow_size(String total_flow_size) {
        this.total_flow_size = total_flow_size;
    }

    public String getTotal_used_flow_size() {
        return total_used_flow_size;
    }

    public void setTotal_used_flow_size(String total_used_flow_size) {
        this.total_used_flow_size = total_used_flow_size;
    }
}
