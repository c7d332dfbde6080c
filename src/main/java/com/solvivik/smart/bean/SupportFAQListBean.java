package com.solvivik.smart.bean;

/**
 * One entry of a support-chat "faqlist" message: the question's name and its FAQ id (value).
 */
public class SupportFAQListBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
