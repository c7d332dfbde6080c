/*
 * Gives access to the current User and to the user request API.
 */
package com.solvivik.smart.api;

import com.calverex.smart.android.user.bean.User;

public interface IApi{

    User getUser();

    UserRequestApi getUserApi();

}
