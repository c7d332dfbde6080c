package com.solvivik.smart.bean;

/**
 * A help-center question in a list.
 */
public class ProblemBean {
}
