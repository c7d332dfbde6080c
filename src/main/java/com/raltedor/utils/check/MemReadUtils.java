/*
 * Thin pass-through over PreferencesUtils: each save method writes one typed value under a key,
 * and each get method reads one back without adding logic. What a getter returns for an absent key
 * is decided by PreferencesUtils. Callers depend on it; AppCheckUtil, for example, treats -1 from
 * getInt and an empty or null string from getString as nothing stored.
 */
package com.raltedor.utils.check;

import android.content.Context;

import com.raltedor.utils.sd.PreferencesUtils;

public class MemReadUtils {
    //**********************************************************Writer*********************************************************//
    public static void saveBoolean(Context context, String key, boolean value){
        PreferencesUtils.putBoolean(context,key,value);
    }

    /**
     * Values are written per type, so a key saved with saveString should be read back with
     * getString, and likewise for the other types.
     */
    public static void saveString(Context context,String key,String value){
        PreferencesUtils.putString(context,key,value);
    }
    public static void saveInt(Context context,String key,int value){
        PreferencesUtils.putInt(context,key,value);
    }
    public static void saveFloat(Context context,String key,float value){
        PreferencesUtils.putFloat(context,key,value);
    }
    public static void saveLong(Context context,String key,long value){
        PreferencesUtils.putLong(context,key,value);
    }
    //**********************************************************Writer*********************************************************//


    //**********************************************************Read*********************************************************//
    public static String getString(Context context,String key){
        return PreferencesUtils.getString(context,key);
    }
    public static boolean getBoolean(Context context,String key){
        return PreferencesUtils.getBoolean(context,key);
    }
    public static int getInt(Context context,String key){
        // AppCheckUtil compares this result with -1 to decide whether a version code has been
        // cached.
        return PreferencesUtils.getInt(context,key);
    }
    public static float getFloat(Context context,String key){
        return PreferencesUtils.getFloat(context,key);
    }
    public static long getLong(Context context,String key){
        return PreferencesUtils.getLong(context,key);
    }
    //**********************************************************Read*********************************************************//


    /**
     * 清空指定键值
     */
    public void removeKeys(Context context, String... keys){
        // This is an instance method, unlike the rest of the class, so it needs a MemReadUtils
        // object. The keys are handed on to PreferencesUtils.remove as one array.
        PreferencesUtils.remove(context,keys);
    }
}
