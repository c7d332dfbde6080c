package com.solvivik.smart.bean.recipeBean;

/**
 * A recipe's rating.
 */
public class ScoreInfoBean {
}
