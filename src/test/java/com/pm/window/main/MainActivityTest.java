/*
 * Checks that tapping the main screen's start image launches FloatWindowService, and that starting
 * that service adds one small icon to the window manager. icons() reads the views attached through
 * Robolectric's shadow window manager and keeps only the WindowSmallView ones; other tests import
 * it. removeIcon asks MyWindowManager to take the small window down after each test.
 */
package com.pm.window.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.pm.window.view.MyWindowManager;
import com.pm.window.view.WindowSmallView;
import com.pritenix.MT.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** The small floating icons that the window manager shows. */
	public static List<View> icons() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
		List<View> icons = new ArrayList<View>();
		// Shadow.extract reaches the Robolectric shadow of the window service, whose getViews
		// lists the views added through it; the instanceof filter drops any other windows.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (view instanceof WindowSmallView) {
				icons.add(view);
			}
		}
		return icons;
	}

	@After
	public void removeIcon() {
		MyWindowManager.removeSmallWindow(RuntimeEnvironment.getApplication());
	}

	@Test
	public void startButtonStartsTheServiceThatShowsTheIcon() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.imageView1).performClick();
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());

		// The intent the activity recorded is handed to a real service run: create, then
		// startCommand with flags 0 and start id 1, after which exactly one icon must be attached.
		Robolectric.buildService(FloatWindowService.class, started).create().startCommand(0, 1);
		assertEquals(1, icons().size());
	}
}
