package com.solvivik.smart.bean.recipeBean;

/**
 * A recipe with its details.
 */
public class RecipeDetailBean {
}
