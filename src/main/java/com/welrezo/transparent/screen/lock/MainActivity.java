/*
 * Runs the settings screen, showing on/off icons for the lock and sound options loaded from
 * PreferenceData. When the lock option is on, it starts LockScreenService at once. Tapping an icon
 * flips the in-memory flag, the icon and the stored preference together, and the lock icon also
 * starts or stops the service. Other rows open a color picker that saves one color for both time
 * and date, open a store link, or open a share chooser. initAds in onCreate creates the StartAppAd
 * object that receives pause, resume and back events, so it must run before any of those.
 */
package com.welrezo.transparent.screen.lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrezo.transparent.screen.lock.preferences.PreferenceData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity implements View.OnClickListener{

	private RelativeLayout adRowLayout,rate_layout,share_layout,more_layout,color_layout;
	private TextView text_lock,text_theme,text_background;
	private ImageView lockStatus,soundStatus,background,rate,more;
	/**
	 * Loaded from PreferenceData in onCreate, where the icons are set.
	 */
	private Boolean lock_flag=true,sound_flag=true;
	private Boolean isInternetPresent = false;
	private MediaPlayer mediaPlayer,soundClick;
	private StartAppAd startAppAd;
	private AdView adview;
	private LinearLayout adLayout;
	static final int Gallery_PIC=3;
	public 	AlertDialog.Builder alert ,alertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.main_launcher_setting);
		StartAppSDK.init(this,"YOUR_STARTAPP_DEVELOPER_ID","YOUR_STARTAPP_APP_ID");
		initAds();
		
		
	//<--------Google AdMob Banner Pahela layout--------->
		
		adview=new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(this.getString(R.string.adMobId));
		adLayout = (LinearLayout) this.findViewById(R.id.adLayout);
		adLayout.addView(adview);
		adview.loadAd(new AdRequest.Builder().build());
		
		soundClick=MediaPlayer.create(this, R.raw.trouser_zipper_down_fast);
		
		adRowLayout=(RelativeLayout)findViewById(R.id.AddRelativeLayout);
		rate_layout=(RelativeLayout)findViewById(R.id.rateUS);
		share_layout=(RelativeLayout)findViewById(R.id.share);
		more_layout=(RelativeLayout)findViewById(R.id.moreApps);
		color_layout=(RelativeLayout)findViewById(R.id.colorLayout);
		
		lockStatus=(ImageView) findViewById(R.id.img_lock_statusonoff);
		soundStatus=(ImageView) findViewById(R.id.img_sound_statusonoff);
		
		text_lock=(TextView)findViewById(R.id.txt_lock_status);
		
		// Shows the ad row only when an active network exists; onResume rechecks it with
		// isConnectingToInternet.
		if(isNetworkConnected(getApplicationContext())){ 
			adRowLayout.setVisibility(View.VISIBLE);
			}else{ 
				adRowLayout.setVisibility(View.GONE);
				}
		
		lock_flag=PreferenceData.getCheckLock(getBaseContext());
		sound_flag=PreferenceData.getCheckSound(getBaseContext());
		if(lock_flag)
		{
			lockStatus.setImageResource(R.drawable.on);
		}
		else
		{
			lockStatus.setImageResource(R.drawable.off);
		}
		
		if(sound_flag)
		{
			soundStatus.setImageResource(R.drawable.on);
		}
		else
		{
			soundStatus.setImageResource(R.drawable.off);
		}
		
		// With the lock option on, the service is started on every launch of this screen. Starting
		// a service that is already running only delivers another start command to it.
		if(lock_flag)
			startService(new Intent(this,LockScreenService.class));
		
		lockStatus.setOnClickListener(this);
		soundStatus.setOnClickListener(this);
		
		rate_layout.setOnClickListener(this);
		share_layout.setOnClickListener(this);
		more_layout.setOnClickListener(this);
		color_layout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		
		
		case R.id.img_lock_statusonoff:
			// Each branch switches the icon, the stored flag, the field and the service together,
			// so they agree after every tap.
			if(lock_flag)
				{
				lockStatus.setImageResource(R.drawable.off);
				PreferenceData.setCheckLock(getApplicationContext(),false);
				lock_flag=false;
				
				stopService(new Intent(this,LockScreenService.class));
				}
			else
				{
				lockStatus.setImageResource(R.drawable.on);
				PreferenceData.setCheckLock(getApplicationContext(),true);
				lock_flag=true;
				startService(new Intent(this,LockScreenService.class));
				}
			break;
			
			
			case R.id.img_sound_statusonoff:
			if(sound_flag)
				{
				soundStatus.setImageResource(R.drawable.off);
				PreferenceData.setCheckSound(getApplicationContext(),false);
				sound_flag=false;
				}
			else
				{
				soundStatus.setImageResource(R.drawable.on);
				PreferenceData.setCheckSound(getApplicationContext(),true);
				sound_flag=true;
				}
			break;
			
			
			case R.id.colorLayout:
			
				 
				 // The chosen color is stored as both the date color and the time color, so the
				 // two match after every pick.
				 HSVColorPickerDialog cpd = new HSVColorPickerDialog( 
						 this, -12285748, new HSVColorPickerDialog.OnColorSelectedListener() { 
						 public void colorSelected(Integer color) { 
							 PreferenceData.setDateColor(getApplicationContext(),color);
							 PreferenceData.setTimeColor(getApplicationContext(),color); 
						} 
						   }); 
				  
				   cpd.setTitle("Pick Time & Date color");
					cpd.show();
			break;
			
			
			case R.id.rateUS:
					 // A market URI needs a store app to open it. Without one, crossPromotion
					 // catches the failure and nothing opens.
					 crossPromotion("market://details?id=com.welrezo.transparent.screen.lock");
			break;
			case R.id.share:
				btnShareOnClick();
			break;
			case R.id.moreApps:
				crossPromotion("https://play.google.com/store/apps/developer?id=Example+Developer");
			break;
			
		}
	}

	/**
	 * Check Internet Connection
	 */
	public boolean isConnectingToInternet(){
		// Returns true when any network from getAllNetworkInfo is CONNECTED, and false with no
		// manager, no list or nothing connected. Unlike isNetworkConnected, a network that is only
		// connecting counts as offline here.
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}

		}
		return false;
	}
	/**
	 * Opens any URI with ACTION_VIEW. If no app can handle it, nothing opens.
	 */
	private void crossPromotion(String appAddress){

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(appAddress));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) { }
	}
	/**
	 * Creates a new player on each call and frees it when playback ends, clearing the field. If
	 * create fails it returns null, the resulting exception is swallowed, and nothing plays.
	 */
	public void playSound(int sound)
	{ 
		   try{                           
		       mediaPlayer = MediaPlayer.create(this, sound);
		       mediaPlayer.seekTo(0);
		       mediaPlayer.start();

		       mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
		       {
		           public void onCompletion(MediaPlayer mp)
		           {
		               mp.stop();
		               mp.release();
		               mediaPlayer = null;
		           }
		       });
		    }     
		   catch (Exception e) {  }

		}

	
	@Override
	protected void onPause()
	{
		super.onPause();
		// startAppAd comes from initAds in onCreate, which always runs before the first pause.
		startAppAd.onPause();
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Rechecking on each resume lets the ad row follow network changes made while the user was
		// away.
		isInternetPresent = isConnectingToInternet();

		if ( isInternetPresent) 
		{
			adRowLayout.setVisibility(View.VISIBLE);
		}
		else
		{  
			adRowLayout.setVisibility(View.GONE);
		}
		startAppAd.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		// Frees the player created in onCreate; it is null if creation failed.
		if (soundClick != null)
			soundClick.release();
		super.onDestroy();
	}
	private void initAds() 
	{
		startAppAd=new StartAppAd(this);
		startAppAd.onResume();
	}
	@Override
	public void onBackPressed() 
	{
		// super runs first to handle back, and the ad object is told afterwards.
		super.onBackPressed();
		startAppAd.onBackPressed();
	}

	private void btnShareOnClick() 
	{
		String url = "https://play.google.com/store/apps/details?id=com.welrezo.transparent.screen.lock";
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// Marks the launched activity to be cleared from this task when the task is reset.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		// Add data to the intent, the receiving app will decide
		// what to do with it.
		share.putExtra(Intent.EXTRA_SUBJECT, "Transparent Screen Lock");
		share.putExtra(Intent.EXTRA_TEXT, "Transparent Screen Lock. App Available here..Play Link \n"+ url);
		// createChooser shows the chooser every time, even when an app is set as the default for
		// plain text.
		startActivity(Intent.createChooser(share, "Share this app via"));
	}
	
	//The method isNetworkConnected is used to check is the internet enable or not; 
	public static boolean isNetworkConnected(Context ctx) {

		// Returns true whenever the system reports an active network, even one that is still
		// connecting. It is static so LockScreenActivity can call it without an instance.
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		return ni != null;
	}
	
}
