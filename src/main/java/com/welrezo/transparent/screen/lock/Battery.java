/*
 * Keeps the battery flag in PreferenceData in step with the charger. A power-connected broadcast
 * sets it true and a power-disconnected broadcast sets it false. Any other action leaves it
 * unchanged.
 */
package com.welrezo.transparent.screen.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrezo.transparent.screen.lock.preferences.PreferenceData;

public class Battery extends BroadcastReceiver {
    SharedPreferences preferences;
    String action;
@Override
public void onReceive(Context context, Intent intent) {
	preferences=PreferenceManager.getDefaultSharedPreferences(context);
	action=intent.getAction();
	// These are two separate checks, but any one action can match at most one of them.
	if (action.equals(Intent.ACTION_POWER_CONNECTED)) 
	{
		PreferenceData.setBattery(context,true);
	}
	if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) 
	{
		PreferenceData.setBattery(context,false);
	} 
}
}
