package com.solvivik.smart.bean.recipeBean;

/**
 * A recipe category.
 */
public class MenuCateGoryBean {
}
