package com.welrezo.transparent.screen.lock;

import java.util.Date;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateFormat;

import com.welrezo.transparent.screen.lock.preferences.PreferenceData;

/**
 * Draws the current time, in the device's 12- or 24-hour form, and the date under it into a
 * bitmap, in the time and date colours stored in PreferenceData.
 */
public class LargeClockPainter
{
	private final float density;

	public LargeClockPainter(Context context)
	{
		density = context.getResources().getDisplayMetrics().density;
	}

	public Bitmap draw(Context context)
	{
		Date now = new Date();
		Paint time = paint(56, PreferenceData.getTimeColor(context));
		Paint date = paint(20, PreferenceData.getDateColor(context));

		Bitmap bitmap = Bitmap.createBitmap((int) (300 * density), (int) (110 * density), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		float middle = bitmap.getWidth() / 2f;
		canvas.drawText(DateFormat.getTimeFormat(context).format(now), middle, 70 * density, time);
		canvas.drawText(DateFormat.getLongDateFormat(context).format(now), middle, 100 * density, date);
		return bitmap;
	}

	private Paint paint(int size, int color)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size * density);
		paint.setColor(color);
		paint.setTextAlign(Paint.Align.CENTER);
		return paint;
	}
}
