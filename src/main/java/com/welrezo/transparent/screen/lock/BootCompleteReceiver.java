/*
 * After boot, restarts LockScreenService only when the service status flag in the setting
 * preference file is true. A missing flag reads as false, so nothing starts.
 */
package com.welrezo.transparent.screen.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (context.getSharedPreferences(Constant.SETTING_PREFERENCE, Context.MODE_PRIVATE).getBoolean(Constant.SETTING_LOCKSCREEN_SERVICE_STATUS, false)) {
			context.startService(new Intent(context, LockScreenService.class));
		}
	}
}
