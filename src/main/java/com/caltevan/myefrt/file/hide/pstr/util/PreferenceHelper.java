/*
 * Wraps one private SharedPreferences file named UltimateFileHiderPreference behind static typed
 * getters and setters, opened through the application context. Each method reloads the handle into
 * the public static AppPreference before using it, so callers need no setup call and may call any
 * method first.
 */
package com.caltevan.myefrt.file.hide.pstr.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltevan.myefrt.file.hide.pstr.UltimateFileHiderApp;

public class PreferenceHelper {
    /**
     * Overwritten by every method; code reading it directly sees the handle from the most recent
     * call, or null before any call.
     */
    public static SharedPreferences AppPreference;

    public static void putString(String key, String value) {
        AppPreference = UltimateFileHiderApp.getContext().getSharedPreferences("UltimateFileHiderPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putString(key, value);
        // commit writes the change to disk before returning, so the calling thread waits for the
        // write.
        editor.commit();
    }

    /**
     * Returns defaultValue when the key is absent; a key stored with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getString(String key, String defaultValue){
        AppPreference = UltimateFileHiderApp.getContext().getSharedPreferences("UltimateFileHiderPreference", Context.MODE_PRIVATE);
        return AppPreference.getString(key, defaultValue);
    }

    public static void putInt(String key, int value){
        AppPreference = UltimateFileHiderApp.getContext().getSharedPreferences("UltimateFileHiderPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key, int defaultValue){
        AppPreference = UltimateFileHiderApp.getContext().getSharedPreferences("UltimateFileHiderPreference", Context.MODE_PRIVATE);
        return AppPreference.getInt(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value){
        AppPreference = UltimateFileHiderApp.getContext().getSharedPreferences("UltimateFileHiderPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue){
        AppPreference = UltimateFileHiderApp.getContext().getSharedPreferences("UltimateFileHiderPreference", Context.MODE_PRIVATE);
        return AppPreference.getBoolean(key, defaultValue);
    }

    /**
     * True for a key of any type, which lets callers tell a stored value apart from a fallback
     * default.
     */
    public static boolean contains(String key){
        AppPreference = UltimateFileHiderApp.getContext().getSharedPreferences("UltimateFileHiderPreference", Context.MODE_PRIVATE);
        return AppPreference.contains(key);
    }


    public static void remove(String key){
        AppPreference = UltimateFileHiderApp.getContext().getSharedPreferences("UltimateFileHiderPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Removes every key in the file, including the sound, question and answer entries the settings
     * screen writes.
     */
    public static void clearPreference(){
        AppPreference = UltimateFileHiderApp.getContext().getSharedPreferences("UltimateFileHiderPreference", Context.MODE_PRIVATE);
        AppPreference.edit().clear().commit();
    }
}
