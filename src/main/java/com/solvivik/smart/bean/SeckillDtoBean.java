package com.solvivik.smart.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A shop product (also a flash-sale item); type is its list row type (1 flash sale, 2 plain).
 */
public class SeckillDtoBean implements MultiItemEntity {
    private long id;
    private String name;
    private String picture;
    private String link;
    private double price;
    private double discountPrice;
    private double discountRatio;
    private String currencyType;
    private String rushStartTime;
    private String rushEndTime;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getDiscountRatio() {
        return discountRatio;
    }

    public void setDiscountRatio(double discountRatio) {
        this.discountRatio = discountRatio;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getRushStartTime() {
        return rushStartTime;
    }

    public void setRushStartTime(String rushStartTime) {
        this.rushStartTime = rushStartTime;
    }

    public String getRushEndTime() {
        return rushEndTime;
    }

    public void setRushEndTime(String rushEndTime) {
        this.rushEndTime = rushEndTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
