/*
 * Holds app-wide constants: a preference file name, a password length limit, the keys PASSWORD and
 * CHANGE_PASSWORD_REQUEST, a request code, and four keys from string resources. Those four are
 * read through UltimateFileHiderApp.getContext() when the class first initializes, so that context
 * must exist before any field here is touched.
 */
package com.caltevan.myefrt.file.hide.pstr.constants;

import com.caltevan.myefrt.file.hide.pstr.R;
import com.caltevan.myefrt.file.hide.pstr.UltimateFileHiderApp;

public class Constants {
	public final static String PREFERENCE_NAME = "UltimateFileHiderPreference";
	public final static int MAXIMUM_NUMBER_PASSWORD_LENGTH = 4;
	/**
	 * Resolved once at class initialization, so it stays fixed for the life of the process even if
	 * resources are later reloaded for another configuration.
	 */
	public final static String IS_SOUND_ON = UltimateFileHiderApp.getContext().getResources().getString(R.string.sound_on_off_key);
	public final static String SOUND_NO = UltimateFileHiderApp.getContext().getResources().getString(R.string.sound_list_preference_key);
	public final static String SECURITY_QUESTION = UltimateFileHiderApp.getContext().getResources().getString(R.string.security_question_list_preference_key);
	public final static String ANSWER = UltimateFileHiderApp.getContext().getResources().getString(R.string.answer_preference_key);
	public final static String PASSWORD = "password";
	public final static String CHANGE_PASSWORD_REQUEST = "change_password_request";
	public final static int CHANGE_PASSWORD = 1;

}
