package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A floating window support question.
 */
public class SupportFloatWindowParams {

}
