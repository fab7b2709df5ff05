/*
 * Robolectric tests drive LockScreenActivity through its lifecycle, zipper touches, broadcasts and
 * call-state changes. They check drawable resource ids, visibilities, started or stopped services
 * and what stays queued on the main looper. The static helpers withPlayers, offline and drag are
 * shared with MainActivityTest. withPlayers has to run before the activity is built, because its
 * listener records only players created after it is set.
 */
package com.welrezo.transparent.screen.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Lets MediaPlayer.create load the app's sounds, and lists each player made. */
	static List<MediaPlayer> withPlayers() {
		List<MediaPlayer> players = new ArrayList<>();
		// Each data source gets a 400 ms duration and a zero preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
		// Players are appended in creation order, so index 0 is the first player made after this
		// call.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		return players;
	}

	static void offline(Context context) {
		// With no active network and the default network inactive, connectivity checks report no
		// connection; call this before the screen under test is built.
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setActiveNetworkInfo(null);
		network.setDefaultNetworkActive(false);
	}

	private static void touch(View zip, int action, float x, float y) {
		zip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Drags the zipper down the middle from its top to the given share of its height, without releasing. */
	static View drag(LockScreenActivity lock, float share) {
		View zip = lock.findViewById(R.id.imgZip);
		// The down at x = width/2, y = 1 falls inside the grab band whose edges
		// grabBandAndFrameEdges checks.
		touch(zip, MotionEvent.ACTION_DOWN, zip.getWidth() / 2f, 1);
		// Moves in 5% steps of the height below share, then once exactly at share, so the zipper
		// sees a continuous drag rather than a single jump.
		for (float y = 0; y < share; y += 0.05f)
			touch(zip, MotionEvent.ACTION_MOVE, zip.getWidth() / 2f, zip.getHeight() * y);
		touch(zip, MotionEvent.ACTION_MOVE, zip.getWidth() / 2f, zip.getHeight() * share);
		return zip;
	}

	private static int frame(View zip) {
		return shadowOf(zip.getBackground()).getCreatedFromResId();
	}

	private LockScreenActivity open() {
		// setup runs create, start and resume and makes the window visible, so views are laid out
		// and have the sizes that touches are computed from.
		return Robolectric.buildActivity(LockScreenActivity.class).setup().get();
	}

	@Test
	public void opensFullScreenWithClockAndClosedZipper() {
		offline(app);
		LockScreenActivity lock = open();
		assertTrue(lock.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNotEquals(0, lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertNotNull(((BitmapDrawable) ((ImageView) lock.findViewById(R.id.ivClock)).getDrawable()).getBitmap());
		assertEquals(R.drawable.zzzz_1, frame(lock.findViewById(R.id.imgZip)));
		assertEquals(View.GONE, lock.findViewById(R.id.AddRelativeLayout).getVisibility());
	}

	@Test
	public void fullDragUnlocksWithSound() {
		List<MediaPlayer> players = withPlayers();
		LockScreenActivity lock = open();
		View zip = drag(lock, 0.55f);
		// The frame is floor(y / step) + 1 with step = height / 10: at 0.55 of the height, 5 whole
		// tenths give frame 6.
		assertEquals(R.drawable.zzzz_6, frame(zip));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.BackgroundLayout).getVisibility());
		assertTrue(shadowOf(players.get(0)).isReallyPlaying());

		// At height - 1 the position is just under 10 tenths, so floor gives 9 and the frame is
		// 10, the last.
		touch(zip, MotionEvent.ACTION_MOVE, zip.getWidth() / 2f, zip.getHeight() - 1);
		assertEquals(R.drawable.zzzz_10, frame(zip));
		touch(zip, MotionEvent.ACTION_UP, zip.getWidth() / 2f, zip.getHeight() - 1);
		assertEquals(View.INVISIBLE, lock.findViewById(R.id.ZipLayout).getVisibility());
		assertEquals(View.INVISIBLE, lock.findViewById(R.id.myLayout).getVisibility());
		// Releasing at the bottom finishes the activity after a delay: it has not finished at 800
		// ms, but has by 1000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertFalse(lock.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void shortDragSnapsBack() {
		withPlayers();
		LockScreenActivity lock = open();
		View zip = drag(lock, 0.85f);
		touch(zip, MotionEvent.ACTION_UP, zip.getWidth() / 2f, zip.getHeight() * 0.85f);
		// Released at 0.85 of the height, frame 9 by the tenths rule, the zipper snaps back to
		// frame 1 and nothing finishes within 2 s; the unlock above released from frame 10.
		assertEquals(R.drawable.zzzz_1, frame(zip));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(lock.isFinishing());
	}

	/** The grab band's ends are excluded; each tenth of the height is one frame. */
	@Test
	public void grabBandAndFrameEdges() {
		withPlayers();
		LockScreenActivity lock = open();
		View zip = lock.findViewById(R.id.imgZip);
		// step is the integer tenth of the height that the frame edges below are measured in.
		int w = zip.getWidth(), h = zip.getHeight(), step = h / 10;
		// Each down lies exactly on a band edge: x = 2w/5 or x = 3w/5 (integer division) at the
		// top, or y = h/6 in the middle. None of them grabs, so a move to 5 steps leaves frame 1.
		float[][] grabs = {{w / 5 * 2, 1}, {w / 5 * 3, 1}, {w / 2f, h / 6}};
		for (float[] grab : grabs) {
			touch(zip, MotionEvent.ACTION_DOWN, grab[0], grab[1]);
			touch(zip, MotionEvent.ACTION_MOVE, w / 2f, step * 5);
			assertEquals(R.drawable.zzzz_1, frame(zip));
		}
		// One pixel inside both edges, at x = 2w/5 + 1 and y = h/6 - 1, the down does grab.
		touch(zip, MotionEvent.ACTION_DOWN, w / 5 * 2 + 1, h / 6 - 1);
		// Exactly 3 steps starts the fourth tenth, so 3 steps - 0.5 shows frame 3 and 3 steps
		// shows frame 4.
		touch(zip, MotionEvent.ACTION_MOVE, w / 2f, step * 3 - 0.5f);
		assertEquals(R.drawable.zzzz_3, frame(zip));
		touch(zip, MotionEvent.ACTION_MOVE, w / 2f, step * 3);
		assertEquals(R.drawable.zzzz_4, frame(zip));
		// A move at x = 3w/5 is ignored even mid-drag: 5 steps down would give frame 6, but frame
		// 4 stays.
		touch(zip, MotionEvent.ACTION_MOVE, w / 5 * 3, step * 5);
		assertEquals(R.drawable.zzzz_4, frame(zip));
	}

	@Test
	public void timeTickRedrawsClockWhileResumed() {
		ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
		ImageView clock = controller.get().findViewById(R.id.ivClock);
		Bitmap first = ((BitmapDrawable) clock.getDrawable()).getBitmap();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// idle runs the queued broadcast delivery on the main looper; until then no receiver has
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap ticked = ((BitmapDrawable) clock.getDrawable()).getBitmap();
		// LargeClockPainter makes a new 300 dp by 110 dp bitmap on each draw, so a tick yields a
		// different bitmap of equal width.
		assertNotSame(first, ticked);
		assertEquals(first.getWidth(), ticked.getWidth());

		// After pause, ticks no longer replace the clock bitmap.
		controller.pause();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(ticked, ((BitmapDrawable) clock.getDrawable()).getBitmap());
	}

	@Test
	public void backDoesNothing() {
		LockScreenActivity lock = open();
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(lock.isFinishing());
	}

	@Test
	public void ringingStopsServiceAndIdleRestartsIt() {
		open();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Forgets the services started while opening, so the next lookup sees only what the call
		// state triggers.
		shadowOf(app).clearStartedServices();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// A lock screen opened while a call rings hears the ringing at once.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(app).clearStartedServices();
		open();
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void destroyEndsLoopListenersAndSound() {
		List<MediaPlayer> players = withPlayers();
		ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A zero next-task time means nothing is left queued on the main looper, so no repeating
		// task outlives destroy.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		shadowOf(app).clearStartedServices();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// After destroy, ringing no longer stops the service.
		assertNull(shadowOf(app).getNextStoppedService());
	}

	@Test
	public void clickAsksForCameraCapture() {
		LockScreenActivity lock = open();
		// onClick takes a null view and still starts an image capture for result with request code
		// 0.
		lock.onClick(null);
		ShadowActivity.IntentForResult capture = shadowOf(lock).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
		assertEquals(0, capture.requestCode);
	}

	@Test
	public void bitmapHelpersKeepSizeAndConfig() {
		Bitmap top = Bitmap.createBitmap(100, 50, Bitmap.Config.RGB_565);
		Bitmap under = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		// Both overlay helpers take size and config from the first bitmap, whatever the second
		// bitmap's size.
		for (Bitmap out : new Bitmap[] {LockScreenActivity.overlay(top, under), LockScreenActivity.overlay1(top, under)}) {
			assertEquals(100, out.getWidth());
			assertEquals(50, out.getHeight());
			assertEquals(Bitmap.Config.RGB_565, out.getConfig());
		}
		Bitmap circle = LockScreenActivity.GetBitmapClippedCircle(Bitmap.createBitmap(100, 300, Bitmap.Config.RGB_565));
		assertEquals(100, circle.getWidth());
		assertEquals(300, circle.getHeight());
		// The circle clip keeps the source size but returns ARGB_8888, a config with alpha, from
		// an RGB_565 source.
		assertEquals(Bitmap.Config.ARGB_8888, circle.getConfig());
	}
}
