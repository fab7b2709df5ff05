/*
 * Static helpers read and write a few settings in one private SharedPreferences file, which get
 * looks up afresh on each call. Every setter commits at once, and every getter passes its own
 * default, so a key that was never stored still yields a value.
 */
package com.welrezo.transparent.screen.lock.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.welrezo.transparent.screen.lock.Constant;

/**
 * The app's settings, kept in the Constant.SETTING_PREFERENCE file under Constant's keys. The lock
 * is off and the sound on until set; both colours start white.
 */
public class PreferenceData
{
	private static SharedPreferences get(Context context)
	{
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(Constant.SETTING_PREFERENCE, Context.MODE_PRIVATE);
	}

	/**
	 * commit writes synchronously, so a read straight after this call sees the new value, as the
	 * charger test relies on.
	 */
	public static void setBattery(Context context, boolean plugged)
	{
		get(context).edit().putBoolean(Constant.SETTING_BATTERY, plugged).commit();
	}

	public static int getPositionZipperFlag(Context context)
	{
		// Yields 0 when no theme position has been stored.
		return get(context).getInt(Constant.SETTING_LOCKSCREEN_THEME, 0);
	}

	public static boolean getCheckLock(Context context)
	{
		return get(context).getBoolean(Constant.SETTING_LOCKSCREEN_SERVICE_STATUS, false);
	}

	public static void setCheckLock(Context context, boolean on)
	{
		get(context).edit().putBoolean(Constant.SETTING_LOCKSCREEN_SERVICE_STATUS, on).commit();
	}

	public static boolean getCheckSound(Context context)
	{
		return get(context).getBoolean(Constant.SETTING_SOUND_ON, true);
	}

	public static void setCheckSound(Context context, boolean on)
	{
		get(context).edit().putBoolean(Constant.SETTING_SOUND_ON, on).commit();
	}

	public static int getTimeColor(Context context)
	{
		return get(context).getInt(Constant.SETTING_TIME_COLOR_KEY, Color.WHITE);
	}

	public static void setTimeColor(Context context, int color)
	{
		get(context).edit().putInt(Constant.SETTING_TIME_COLOR_KEY, color).commit();
	}

	public static int getDateColor(Context context)
	{
		return get(context).getInt(Constant.SETTING_DATE_COLOR_KEY, Color.WHITE);
	}

	public static void setDateColor(Context context, int color)
	{
		get(context).edit().putInt(Constant.SETTING_DATE_COLOR_KEY, color).commit();
	}
}
