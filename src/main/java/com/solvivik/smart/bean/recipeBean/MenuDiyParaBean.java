package com.solvivik.smart.bean.recipeBean;

/**
 * A user-made recipe as sent to the app server.
 */
public class MenuDiyParaBean {
}
