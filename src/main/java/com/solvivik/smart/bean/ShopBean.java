package com.solvivik.smart.bean;

import java.util.List;

/**
 * A page of shop products.
 */
public class ShopBean {
    private List<SeckillDtoBean> records;

    public List<SeckillDtoBean> getRecords() {
        return records;
    }

    public void setRecords(List<SeckillDtoBean> records) {
        this.records = records;
    }
}
