package com.solvivik.smart.bean.recipeBean;

/**
 * A page of recipes.
 */
public class RecipeMenuBean {
}
