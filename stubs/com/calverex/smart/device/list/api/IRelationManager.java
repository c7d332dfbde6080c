// Stand-in for the device-list API bundle (com.calverex.smart.device.list.api): the home (relation) the list shows and the user's role in it
package com.calverex.smart.device.list.api;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface IRelationManager {
    void adminCheck(Context context, Function0<Unit> callback);
    void adminWithRestrictionCheck(Context context, Function0<Unit> callback);
    int getRole();
    boolean isAdmin();
    boolean isAdminRestricted();
    boolean isCustomRole();
    long relationId();
}
