/*
 * Process-wide mutable user id, type and name, each starting as an empty string.
 */
package com.bribeza.smap.Utils;

public class UserParameter {
    public static String userId="";
    public static String type="";
    public static String name="";
}
