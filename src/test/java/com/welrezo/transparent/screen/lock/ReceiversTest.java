/*
 * Robolectric tests of the broadcast side: LockScreenService's screen-off receiver, the boot
 * receiver and the Battery charger receiver. Each is checked through the activities or services it
 * starts, or through the stored battery flag.
 */
package com.welrezo.transparent.screen.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welrezo.transparent.screen.lock.preferences.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// idle runs the queued delivery, so the receivers have run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serviceOpensLockScreenOnScreenOffWhileRunning() {
		// create registers the screen-off receiver; FLAG_ACTIVITY_NEW_TASK is needed because the
		// activity is started from a non-activity context.
		ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
		broadcast(Intent.ACTION_SCREEN_OFF);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		assertNotEquals(0, lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		service.destroy();
		// After destroy the receiver is unregistered, so a screen-off starts nothing.
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootRestartsServiceOnlyWhenLockIsOn() {
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		// At boot, with the lock at its stored default of off, no service starts.
		assertNull(shadowOf(app).getNextStartedService());
		PreferenceData.setCheckLock(app, true);
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void chargerPlugAndUnplugAreStored() {
		broadcast(Intent.ACTION_POWER_CONNECTED);
		// Mode 0 is MODE_PRIVATE, the same file PreferenceData uses.
		assertTrue(app.getSharedPreferences(Constant.SETTING_PREFERENCE, 0).getBoolean(Constant.SETTING_BATTERY, false));
		// A low-battery intent delivered directly leaves the stored flag unchanged.
		new Battery().onReceive(app, new Intent(Intent.ACTION_BATTERY_LOW));
		assertTrue(app.getSharedPreferences(Constant.SETTING_PREFERENCE, 0).getBoolean(Constant.SETTING_BATTERY, false));
		broadcast(Intent.ACTION_POWER_DISCONNECTED);
		assertFalse(app.getSharedPreferences(Constant.SETTING_PREFERENCE, 0).getBoolean(Constant.SETTING_BATTERY, true));
	}
}
