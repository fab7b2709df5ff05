package com.welrezo.transparent.screen.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

/**
 * Redraws the lock screen's clock into its ImageView on each ACTION_TIME_TICK.
 */
public class TimeChangeReceiver extends BroadcastReceiver
{
	private ImageView ivClock;

	public TimeChangeReceiver(ImageView ivClock)
	{
		this.ivClock = ivClock;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		ivClock.setImageBitmap(new LargeClockPainter(context).draw(context));
	}
}
