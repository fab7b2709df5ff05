package com.welrezo.transparent.screen.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		// Restarts LockScreenService after boot only when the stored flag is true; a missing key
		// counts as false.
		boolean bool = paramContext.getSharedPreferences(Constant.SETTING_PREFERENCE, 0).getBoolean(Constant.SETTING_LOCKSCREEN_SERVICE_STATUS, false);
		if (bool) {
			paramContext.startService(new Intent(paramContext, LockScreenService.class));
		}
	}
}
