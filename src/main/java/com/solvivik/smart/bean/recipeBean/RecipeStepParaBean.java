package com.solvivik.smart.bean.recipeBean;

/**
 * A cooking step as sent to the app server.
 */
public class RecipeStepParaBean {
}
