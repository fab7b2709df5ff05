/*
 * Robolectric tests of MainActivity, the settings screen: its start-up state from stored settings
 * and the network, the lock and sound toggles, the colour picker, the rate, share and more-apps
 * intents, sound playback and back. They reuse LockScreenActivityTest's offline, withPlayers and
 * drag helpers and read results back through PreferenceData.
 */
package com.welrezo.transparent.screen.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.welrezo.transparent.screen.lock.preferences.PreferenceData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	static int shown(View view) {
		// Returns the resource id the ImageView's drawable was created from, so the on and off
		// images compare as R.drawable ids.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The start command: opens the launcher activity that the manifest names. */
	@Test
	public void launcherOpensSettings() throws Exception {
		// The package manager supplies the launcher intent, so the test opens whichever activity
		// the manifest marks as launcher rather than naming one.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertTrue(main instanceof MainActivity);
		assertTrue(((ViewGroup) main.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, main.findViewById(R.id.AddRelativeLayout).getVisibility());
		// With nothing stored, the lock shows off and the sound on, as PreferenceData's defaults
		// give, and no service starts.
		assertEquals(R.drawable.off, shown(main.findViewById(R.id.img_lock_statusonoff)));
		assertEquals(R.drawable.on, shown(main.findViewById(R.id.img_sound_statusonoff)));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void opensWithStoredSettingsAndNoNetwork() {
		PreferenceData.setCheckLock(app, true);
		PreferenceData.setCheckSound(app, false);
		LockScreenActivityTest.offline(app);
		MainActivity main = open();
		// With the lock stored on, the sound off and no network, the ad area is hidden, both
		// images follow the stored values, and opening alone starts LockScreenService.
		assertEquals(View.GONE, main.findViewById(R.id.AddRelativeLayout).getVisibility());
		assertEquals(R.drawable.on, shown(main.findViewById(R.id.img_lock_statusonoff)));
		assertEquals(R.drawable.off, shown(main.findViewById(R.id.img_sound_statusonoff)));
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void lockToggleStoresAndArms() {
		View lock = open().findViewById(R.id.img_lock_statusonoff);
		lock.performClick();
		assertEquals(R.drawable.on, shown(lock));
		assertTrue(PreferenceData.getCheckLock(app));
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// A fresh screen reads the stored true, so this click turns the lock off, stores false and
		// stops the service.
		lock = open().findViewById(R.id.img_lock_statusonoff);
		lock.performClick();
		assertEquals(R.drawable.off, shown(lock));
		assertFalse(PreferenceData.getCheckLock(app));
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void soundToggleStoresAndSilencesZipper() {
		View sound = open().findViewById(R.id.img_sound_statusonoff);
		sound.performClick();
		assertEquals(R.drawable.off, shown(sound));
		assertFalse(PreferenceData.getCheckSound(app));

		// withPlayers is called after the setting is stored and before the lock screen is built,
		// so its player is recorded: it is created but never played.
		List<MediaPlayer> players = LockScreenActivityTest.withPlayers();
		LockScreenActivityTest.drag(Robolectric.buildActivity(LockScreenActivity.class).setup().get(), 0.5f);
		assertFalse(shadowOf(players.get(0)).isReallyPlaying());
	}

	@Test
	public void colourPickerStoresConfirmedColourOnly() {
		MainActivity main = open();
		// Cancel runs first, so the white defaults it must leave are still in place when it is
		// checked; OK then stores the touched colour.
		for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
			main.findViewById(R.id.colorLayout).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(picker instanceof HSVColorPickerDialog);
			assertEquals("Pick Time & Date color", shadowOf(picker).getTitle().toString());
			// The wheel's right edge: hue 0, full saturation, at the start colour's value 0.8.
			View wheel = ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
			// At x = width and y = height/2, dx equals the radius and dy is 0, so the hue is
			// atan2(0, r) = 0 degrees and the saturation is min(1, r/r) = 1.
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth(), wheel.getHeight() / 2, 0));
			picker.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Hue 0, saturation 1 and value 0.8 give red 0.8 × 255 = 204 = 0xCC with green and
			// blue 0, and both the time and date colours take it; Cancel's null listener leaves
			// white.
			int expected = button == AlertDialog.BUTTON_POSITIVE ? 0xFFCC0000 : 0xFFFFFFFF;
			assertEquals(expected, PreferenceData.getTimeColor(app));
			assertEquals(expected, PreferenceData.getDateColor(app));
		}
	}

	@Test
	public void rateShareAndMoreAppsStartTheirIntents() {
		MainActivity main = open();
		main.findViewById(R.id.rateUS).performClick();
		assertEquals("market://details?id=com.welrezo.transparent.screen.lock",
				shadowOf(main).getNextStartedActivity().getDataString());
		main.findViewById(R.id.moreApps).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
				shadowOf(main).getNextStartedActivity().getDataString());
		main.findViewById(R.id.share).performClick();
		// Share wraps a plain-text ACTION_SEND, whose text ends with the package's details path,
		// in a chooser.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Transparent Screen Lock", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.welrezo.transparent.screen.lock"));
	}

	@Test
	public void playSoundPlaysOnceAndReleases() {
		MainActivity main = open();
		main.playSound(R.raw.trouser_zipper_down_fast);
		// Before withPlayers, playSound leaves the mediaPlayer field null.
		assertNull(ReflectionHelpers.getField(main, "mediaPlayer"));

		List<MediaPlayer> players = LockScreenActivityTest.withPlayers();
		main.playSound(R.raw.trouser_zipper_down_fast);
		ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
		assertTrue(player.isReallyPlaying());
		player.invokeCompletionListener();
		// On completion the player is released to END and the field is cleared again.
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertNull(ReflectionHelpers.getField(main, "mediaPlayer"));
	}

	@Test
	public void backClosesSettings() {
		MainActivity main = open();
		main.onBackPressed();
		// Unlike the lock screen, back finishes the settings screen.
		assertTrue(main.isFinishing());
	}
}
