/*
 * Shows a full-screen lock screen that the user opens by dragging a zipper image downward.
 * onCreate builds the banner ad, the clock image, the zipper touch handler and two telephony
 * listeners, then starts the Delay polling loop. A drag that begins in the top-centre grip area
 * picks one of ten zipper frames from the finger's height. Releasing on the last frame hides the
 * zipper layouts and sets unlocked, and Delay then finishes the activity shortly after. The clock
 * receiver is registered in onResume and unregistered in onPause, and onDestroy tears down the
 * loop, the listeners and the sound.
 */
package com.welrezo.transparent.screen.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrezo.transparent.screen.lock.preferences.PreferenceData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

public class LockScreenActivity extends Activity implements View.OnClickListener{

	int counter=0;
	/**
	 * Set by the touch handler when the zipper is released fully open. The Delay loop polls it and
	 * clears it again when it finishes the activity.
	 */
	private boolean unlocked=false;

	ImageView signal;
	TextView Message,MissedCall;
	int sliderImagePosition;

	private Boolean isInternetPresent = false;
	private LinearLayout adLayout;
	private AdView adview;
	private int mScreenWidth;
	/**
	 * Recomputed on every touch event from the zipper view's width as the middle fifth of it. A
	 * 500 px wide view gives a band from 200 to 300.
	 */
	private int mStartWidthRange;
	private int mEndWidthRange;
	int count1=0;

	ImageView personPhoto;
	int signalValue;
	TextView MyName;
	/**
	 * Request code passed with the camera capture intent in onClick.
	 */
	static final int picture=0;
	String imageUri;
	/**
	 * Built in initDigitalClock during onCreate; it must exist before onResume registers it.
	 */
	private TimeChangeReceiver receiver;
	int count=0;
	Button unLockButton;

	/**
	 * Number of the zipper frame last shown by setImage, from 1 to 10. A release only unlocks when
	 * it is 10, and every release resets it.
	 */
	private int frameNumber=0;
	/**
	 * True while the current drag began inside the grip area; move events are ignored otherwise.
	 */
	private boolean isDownFromStart=false;
	private int mScreenHeight;
	RelativeLayout.LayoutParams params;
	/**
	 * Zipper sound, created once in onCreate and released in onDestroy. During a drag it restarts
	 * only after it has finished playing.
	 */
	private MediaPlayer soundClick;
	RelativeLayout megaLayout,myLayout,gonelayout;
	private RelativeLayout background_layout,zip_layout;
	ImageView batteryLevel,zipImageView ;
	TextView batteryPercentage;
	PhoneListner listner;
	Signal signalListener;
	SharedPreferences preferences;
	int theme=0;
	private StartAppAd startAppAd;
	private RelativeLayout adRowLayout;

	Intent intent;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lock_screen);


		//----------------------------- Add mod (Admob)----------------------------//

		adview=new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(this.getString(R.string.adMobId));
		adLayout = (LinearLayout) this.findViewById(R.id.adLayout);
		adLayout.addView(adview);
		adview.loadAd(new AdRequest.Builder().build());

		adRowLayout=(RelativeLayout)findViewById(R.id.AddRelativeLayout);

		if (MainActivity.isNetworkConnected(getApplicationContext())){ 
			adRowLayout.setVisibility(View.VISIBLE);
		}else{ 
			adRowLayout.setVisibility(View.GONE);
		}



		//------------------------ Sound for Zip --------------------------------//

		zipImageView = (ImageView) findViewById(R.id.imgZip);
		soundClick=MediaPlayer.create(this, R.raw.trouser_zipper_down_fast);
		zip_layout = (RelativeLayout) findViewById(R.id.ZipLayout);
		background_layout = (RelativeLayout) findViewById(R.id.BackgroundLayout);

		//--------------------- Layout Below Zip -----------------------------//

		myLayout=(RelativeLayout) findViewById(R.id.myLayout);

		// -------------- Check Add is on or off --------------------------- //

		isInternetPresent = isConnectingToInternet();

		// This check decides the ad row's visibility at startup, replacing the result set just
		// above from isNetworkConnected. onResume repeats it.
		if ( isInternetPresent){ 
			adRowLayout.setVisibility(View.VISIBLE);
		}else{
			adRowLayout.setVisibility(View.GONE);
		}

		//-------------------- Alternative Bottom Button --------------------//

		megaLayout=(RelativeLayout)findViewById(R.id.megalay);

		//<--------------------------------Timer Setting----------------------------------------->

		initDigitalClock();
		//-----------------------Theam---------------------------------//

		preferences=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		imageUri=preferences.getString("imageUri",null);

		theme=PreferenceData.getPositionZipperFlag(getBaseContext());

		// The zipper always starts closed, on its first frame.
		zipImageView.setBackgroundResource(R.drawable.zzzz_1);

		zipImageView.setOnTouchListener(new View.OnTouchListener() {


			@Override
			public boolean onTouch(View v, MotionEvent event) {


				// Reading the size here rather than in onCreate gives real values, because views
				// have no size until they are laid out after onCreate.
				mScreenHeight = zipImageView.getHeight();
				mScreenWidth = zipImageView.getWidth();
				// Uses integer maths. A 500 px wide view gives 500/5*2 = 200 and 500/5*3 = 300.
				mStartWidthRange = mScreenWidth / 5 * 2;
				mEndWidthRange = mScreenWidth / 5 * 3;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					Log.e("event.getX()", event.getX() + "" + "mStartWidthRange" + mStartWidthRange + ""
							+ "mEndWidthRange" + mEndWidthRange + "");
					// A drag is armed only when it is pressed in the top sixth and the middle
					// fifth of the view. For example, with a 1000 px tall view, Y must be below
					// 166.
					if ((event.getY() < (mScreenHeight / 6))
							&& ((event.getX() > mStartWidthRange) && (event
									.getX() < mEndWidthRange))){
						isDownFromStart = true;
					}					
					else{
						isDownFromStart = false;						
					}
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					// Moves that leave the middle band are skipped, so the frame stays where it
					// was until the finger comes back.
					if (isDownFromStart
							&& ((event.getX() > mStartWidthRange) && (event
									.getX() < mEndWidthRange))) {
						if (isDownFromStart) {
							if (PreferenceData
									.getCheckSound(getBaseContext())) {
								// Starting the sound only when it is idle keeps the clip from
								// restarting on every move event.
								if (!soundClick
										.isPlaying()) {
									soundClick.start();
								}
							}
							// Splits the height into ten strips. With 1000 px, Y=450 gives 450/100
							// = 4 and shows frame 5, and Y=950 gives 9, the last frame. A Y past
							// the bottom gives 10 or more, which setImage ignores.
							int position = (int) ((event
									.getY() / (mScreenHeight / 10)));
							setImage(position);

						}
					}
					break;
				}
				case MotionEvent.ACTION_UP: {
					// Only a release after the last frame was shown unlocks. The layouts stay
					// hidden, and Delay finishes the activity about 900 ms later.
					if (frameNumber >= 10) {
						frameNumber = 0;
						isDownFromStart = true;
						zip_layout.setVisibility(View.INVISIBLE);
						myLayout.setVisibility(View.INVISIBLE); 
						unlocked=true;

					} else {
						// Any other release snaps the zipper back to closed. setImage(0) leaves
						// frameNumber at 1, not 0.
						frameNumber = 0;
						setImage(frameNumber);
					}
					break;
				}
				}
				return true;
			}
		});


		//---------------------phone signal --------------------------------//
		signalListener=new Signal();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

		//-----------------Listen for call status---------------------------//
		listner = new PhoneListner();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				listner, PhoneStateListener.LISTEN_CALL_STATE);

		// Delay also creates the handler that onDestroy clears, so it has to run here in onCreate.
		Delay();
	}

	/**
	 * Opens the camera capture activity under request code picture. The result only reaches
	 * super.onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		startActivityForResult(intent, picture);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// Paired with the unregister call in onPause. The receiver comes from initDigitalClock in
		// onCreate, and time ticks arrive once a minute.
		this.registerReceiver(this.receiver, new IntentFilter(
				Intent.ACTION_TIME_TICK));

		// Rechecking on each resume lets the ad row follow network changes made while the screen
		// was paused.
		isInternetPresent = isConnectingToInternet();

		if ( isInternetPresent){ 
			adRowLayout.setVisibility(View.VISIBLE);
		}else{
			adRowLayout.setVisibility(View.GONE);
		}

		super.onResume();
	}



	/**
	 * Returning false without calling super keeps the back key out of the default Activity
	 * handling, so back does not close the lock screen. Every other key goes to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Undoes what onCreate set up: the Delay loop, both phone listeners and the zipper sound.
		handler.removeCallbacksAndMessages(null);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				signalListener, PhoneStateListener.LISTEN_NONE);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				listner, PhoneStateListener.LISTEN_NONE);
		if (soundClick != null)
			soundClick.release();
		super.onDestroy();
	}

	
	/**
	 * Maps a strip index from 0 to 9 onto drawable zzzz_(index+1) and sets frameNumber to index+1,
	 * so index 9 gives frame 10, the unlock frame. Any other index, negatives included, changes
	 * nothing.
	 */
	private void setImage(int position) {
		switch (position) {
		case 0:
			zipImageView.setBackgroundResource(R.drawable.zzzz_1);
			this.frameNumber = 1;
			break;
		// On reaching the second strip, also brings the zipper layout and the layout below it to
		// the front and makes the background layout visible.
		case 1:
			zipImageView.setBackgroundResource(R.drawable.zzzz_2);
			this.frameNumber = 2;
			zip_layout.bringToFront();
			myLayout.bringToFront();
			background_layout.setVisibility(View.VISIBLE);
			break;
		case 2:
			zipImageView.setBackgroundResource(R.drawable.zzzz_3);
			this.frameNumber = 3;
			break;
		case 3:
			zipImageView.setBackgroundResource(R.drawable.zzzz_4);
			this.frameNumber = 4;
			break;
		case 4:
			zipImageView.setBackgroundResource(R.drawable.zzzz_5);
			this.frameNumber = 5;
			break;
		case 5:
			zipImageView.setBackgroundResource(R.drawable.zzzz_6);
			this.frameNumber = 6;
			break;
		case 6:
			zipImageView.setBackgroundResource(R.drawable.zzzz_7);
			this.frameNumber = 7;
			break;
		case 7:
			zipImageView.setBackgroundResource(R.drawable.zzzz_8);
			this.frameNumber = 8;
			break;
		case 8:
			zipImageView.setBackgroundResource(R.drawable.zzzz_9);
			this.frameNumber = 9;
			break;
		case 9:
			zipImageView.setBackgroundResource(R.drawable.zzzz_10);
			this.frameNumber = 10;
			break;
		default:
			break;
		}
	}
	//---------------------------------overlay method-----------------------------------------------------//
	public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
		// The output takes bmp1's size and config. bmp2 is drawn first, offset by (10,10), and
		// bmp1 is drawn on top at the origin, so bmp1 covers bmp2 wherever bmp1 is opaque.
		Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp2, 10, 10, null);
		canvas.drawBitmap(bmp1, new Matrix(), null);
		return bmOverlay;
	}
	public static Bitmap overlay1(Bitmap bmp1, Bitmap bmp2) {
		// Works like overlay, except bmp2 is offset by only (1,1).
		Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp2, 1, 1, null);
		canvas.drawBitmap(bmp1, new Matrix(), null);
		return bmOverlay;
	}
	//------------------------------------Set circular profile pic--------------------------------------------------//
	public static Bitmap GetBitmapClippedCircle(Bitmap bitmap) {

		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();

		// ARGB_8888 keeps an alpha channel, so pixels outside the clip circle stay transparent in
		// the new bitmap.
		final Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		final Path path = new Path();
		// Radius is half the smaller side. A 200x100 bitmap gives centre (100,50) and radius 50;
		// a 100x300 bitmap gives radius 50.
		path.addCircle(width / 2, height / 2, Math.min(width, height) / 2, Path.Direction.CCW);

		final Canvas canvas = new Canvas(outputBitmap);
		// The clip must be set before drawing; only the part of the source inside the circle is
		// copied.
		canvas.clipPath(path);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return outputBitmap;
	}
	//--------------------------------Signal strength---------------------------------//
	private class Signal extends PhoneStateListener {

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			// Stores the GSM strength reading in the activity's signalValue field each time it
			// changes.
			signalValue = signalStrength.getGsmSignalStrength();
			super.onSignalStrengthsChanged(signalStrength);
		}

	}
	//---------------------------------Internet Connection----------------------------------------------//

	public boolean isConnectingToInternet() {
		// Returns true as soon as any network from getAllNetworkInfo is CONNECTED. Returns false
		// when there is no connectivity manager, no network list, or no connected network.
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity
					.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}
	/**
	 * Draws the clock once now and creates the time-tick receiver around the same image view. The
	 * receiver is only registered later, in onResume.
	 */
	private void initDigitalClock() {
		ImageView ivClock = (ImageView) findViewById(R.id.ivClock);
		LargeClockPainter clock = new LargeClockPainter(this);
		ivClock.setImageBitmap(clock.draw(this));

		receiver = new TimeChangeReceiver(ivClock);

	}

	//Clock
	@Override
	protected void onPause() {
		// Undoes the registration made in onResume; the two calls must stay paired.
		unregisterReceiver(this.receiver);
		super.onPause();
	}
	//-----------------------handle phone call----------------------------//
	private class PhoneListner extends PhoneStateListener 
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			switch (state)
			{
			// Idle starts the service and keeps its intent; ringing stops the service, even when
			// it rings before any idle.
			case TelephonyManager.CALL_STATE_IDLE:
				intent = new Intent(getBaseContext(), LockScreenService.class);
				startService(intent);
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				stopService(new Intent(getBaseContext(), LockScreenService.class));
				break;

			}
			super.onCallStateChanged(state, incomingNumber); 
		}	

	}
	private void Delay()
	{
		// Reposts itself every 100 ms until onDestroy removes it. After an unlock, count
		// exceeds 8 on the ninth tick, about 900 ms later, and the activity finishes.
		handler=new  Handler();
		handler.postDelayed(new Runnable()
		{
			public void run(){
				if (unlocked){
					count+=1;
					if (count>8) {
						unlocked=false;
						finish(); 
					}  
				}
				Delay();
			}
		},100);  
	}

}
