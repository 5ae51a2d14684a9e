/*
 * Global debug switch read by LsfbLog; while it is false, those logging calls print nothing.
 */
package com.bribeza.smap.Utils;

public class Config {
    //是否需要打印bug，可以在application的onCreate函数里面初始化
    public static boolean isDebug=true;
}
