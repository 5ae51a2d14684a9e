/*
 * Holds the name of the custom permission for JPush messages.
 */
package com.bribeza.smap;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.bribeza.smap.permission.JPUSH_MESSAGE";
    }
}
