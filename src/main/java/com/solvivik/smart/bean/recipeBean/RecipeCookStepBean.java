package com.solvivik.smart.bean.recipeBean;

/**
 * A cooking step of a recipe.
 */
public class RecipeCookStepBean {
}
