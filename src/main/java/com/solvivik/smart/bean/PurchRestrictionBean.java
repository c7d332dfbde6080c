package com.solvivik.smart.bean;

import java.util.List;

/**
 * The flash sale: its items and the server time they count from.
 */
public class PurchRestrictionBean {
    private String currentTime;
    private List<SeckillDtoBean> seckillDtoList;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public List<SeckillDtoBean> getSeckillDtoList() {
        return seckillDtoList;
    }

    public void setSeckillDtoList(List<SeckillDtoBean> seckillDtoList) {
        this.seckillDtoList = seckillDtoList;
    }
}
