/*
 * Holds shared setting names. SETTING_PREFERENCE names a private preferences file, which
 * BootCompleteReceiver opens, and the other fields are key names looked up in stored preferences.
 */
package com.welrezo.transparent.screen.lock;

public class Constant
{
	public static String SETTING_PREFERENCE = "settingPreference";
	public static String SETTING_TIME_COLOR_KEY = "settingTimeColor";
	public static String SETTING_DATE_COLOR_KEY = "settingDateColor";
	public static String SETTING_SOUND_ON = "settingSound";
	public static String SETTING_BATTERY = "settingBattery";
	
	public static String SETTING_LOCKSCREEN_SERVICE_STATUS = "LOCKSCREEN_SERVICE_STATUS";
	public static String SETTING_LOCKSCREEN_THEME = "LOCKSCREEN_Theme";
}
