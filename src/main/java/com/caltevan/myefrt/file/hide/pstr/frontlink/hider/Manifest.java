/*
 * Holds the full name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="com.caltevan.myefrt.file.hide.pstr.frontlink.hider.permission.C2D_MESSAGE"; 
    } 
}
