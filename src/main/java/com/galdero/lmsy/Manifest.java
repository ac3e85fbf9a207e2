/*
 * Custom permission name strings kept as compile-time constants in a nested permission class, so
 * callers refer to them as Manifest.permission.NAME.
 */
package com.galdero.lmsy;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.galdero.lmsy.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.galdero.lmsy.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.galdero.lmsy.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.galdero.lmsy.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG = "com.galdero.lmsy.permission.RECEIVE_MSG";
    }
}
