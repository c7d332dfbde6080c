/*
 * Looks up resource ids by name and type in the host app's package through
 * Resources.getIdentifier, with shortcuts for the drawable, id, layout and attr types.
 */
package com.milavex.sdk;

import android.content.Context;

public class ResourceUtils {

    public static int getResourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource matches, so callers must check for 0 before
        // use.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public  static int getDrawableId(Context context,String name){
        return  getResourceId(context,name,"drawable");
    }


    public  static int getViewId(Context context,String name){
       return  getResourceId(context,name,"id");
    }

    public static int getLayoutId(Context context,String name) {
       return getResourceId(context, name, "layout");
    }

    public static int getAttrId(Context context,String name){
        return getResourceId(context,name,"attr");
    }


}
