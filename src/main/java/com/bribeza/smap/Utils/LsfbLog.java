/*
 * Wraps Log.e so each overload logs only while Config.isDebug is true; they differ in tag: a given
 * tag, the fixed MTAG, a class's full name, or MTAG with a stack trace.
 */
package com.bribeza.smap.Utils;

import android.util.Log;

public class LsfbLog {
    //设置打印的TAG
    private final static String MTAG="LsfbBaseTemplate";

    public static void e(String tag,String msg){
        if (Config.isDebug)
        Log.e(tag,msg);
    }
    public static void e(String msg){
        if (Config.isDebug)
            Log.e(MTAG,msg);
    }
    public static void e(Class<?> mclass,String msg){
        if (Config.isDebug)
            Log.e(mclass.getName(),msg);
    }

    public static void e(Exception msg){
        if (Config.isDebug)
            Log.e(MTAG,Log.getStackTraceString(msg));
    }

}
