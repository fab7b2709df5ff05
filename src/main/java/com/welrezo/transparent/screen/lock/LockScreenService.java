package com.welrezo.transparent.screen.lock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps the lock armed: while it runs, the screen going off opens LockScreenActivity in a new task.
 */
public class LockScreenService extends Service
{
	private BroadcastReceiver screenOff = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Intent lock = new Intent(context, LockScreenActivity.class);
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lock);
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		// ACTION_SCREEN_OFF reaches only receivers registered in code.
		registerReceiver(screenOff, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(screenOff);
		super.onDestroy();
	}
}
