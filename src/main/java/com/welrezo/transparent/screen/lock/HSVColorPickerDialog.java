package com.welrezo.transparent.screen.lock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour picker: hue and saturation from a touch on the colour wheel, value from the slider, the
 * colour so far in the swatch under them. OK hands that colour to the listener; Cancel hands none.
 */
public class HSVColorPickerDialog extends AlertDialog
{
	public interface OnColorSelectedListener
	{
		void colorSelected(Integer color);
	}

	private final float[] hsv = new float[3];
	private final View swatch;

	public HSVColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener)
	{
		super(context);
		Color.colorToHSV(initialColor, hsv);
		int size = (int) (240 * context.getResources().getDisplayMetrics().density);

		SeekBar value = new SeekBar(context);
		value.setMax(100);
		value.setProgress((int) (hsv[2] * 100));
		value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
			{
				hsv[2] = progress / 100f;
				showColor();
			}

			public void onStartTrackingTouch(SeekBar bar) {}

			public void onStopTrackingTouch(SeekBar bar) {}
		});
		swatch = new View(context);
		showColor();

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(new Wheel(context, size), size, size);
		layout.addView(value);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, size / 5);
		setView(layout);

		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				listener.colorSelected(Color.HSVToColor(hsv));
			}
		});
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
	}

	private void showColor()
	{
		swatch.setBackgroundColor(Color.HSVToColor(hsv));
	}

	/** Hue is the angle around the centre, saturation the distance from it over the radius. */
	private class Wheel extends View
	{
		private final int size;
		private final Bitmap wheel;

		Wheel(Context context, int size)
		{
			super(context);
			this.size = size;
			float radius = size / 2f;
			int[] pixels = new int[size * size];
			float[] point = {0, 0, 1};
			for (int y = 0; y < size; y++)
				for (int x = 0; x < size; x++)
					if (toHueSaturation(x, y, point) <= radius)
						pixels[y * size + x] = Color.HSVToColor(point);
			wheel = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		}

		/** Sets hue and saturation in out from a point, and returns its distance from the centre. */
		private float toHueSaturation(float x, float y, float[] out)
		{
			float radius = size / 2f, dx = x - radius, dy = y - radius;
			float distance = (float) Math.hypot(dx, dy);
			out[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
			out[1] = Math.min(1f, distance / radius);
			return distance;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.drawBitmap(wheel, 0, 0, null);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			toHueSaturation(event.getX(), event.getY(), hsv);
			showColor();
			return true;
		}
	}
}
