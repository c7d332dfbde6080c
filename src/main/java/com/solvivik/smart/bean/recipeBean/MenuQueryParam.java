package com.solvivik.smart.bean.recipeBean;

/**
 * Recipe search parameters.
 */
public class MenuQueryParam {
}
