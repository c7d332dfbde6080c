package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * The answer of a bird identification.
 */
public class RecognizeBirdSuccessModel {
    public String result;
}
