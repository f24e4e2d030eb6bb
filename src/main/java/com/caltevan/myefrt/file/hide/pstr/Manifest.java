package com.caltevan.myefrt.file.hide.pstr;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Full permission name string; it must match the permission declared for the app, and only
         * code that refers to it by this constant follows changes.
         */
        public static final String C2D_MESSAGE = "com.caltevan.myefrt.file.hide.pstr.frontlink.hider.permission.C2D_MESSAGE";
    }
}
