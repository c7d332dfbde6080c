package com.solvivik.smart.bean;

/**
 * A help-center question in a list.
 */
public class ProblemBean {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
