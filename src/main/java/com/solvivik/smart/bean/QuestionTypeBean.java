package com.solvivik.smart.bean;

/**
 * A kind of help-center question.
 */
public class QuestionTypeBean {
}
