/*
 * Checks the floating icon: when dragged it snaps to the nearer screen edge, after ten untouched
 * seconds its image alpha drops from 255 to 70, a tap removes it and starts BigViewActivity once,
 * and destroying that activity brings one icon back. The icon is started as in MainActivityTest
 * and removed after each test. drag sends a down, a move and an up at screen y 200.
 */
package com.pm.window.view;

import static com.pm.window.main.MainActivityTest.icons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.pm.window.StandIn;
import com.pm.window.main.BigViewActivity;
import com.pm.window.main.FloatWindowService;
import com.pm.window.main.MainActivity;
import com.pritenix.MT.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WindowSmallViewTest {
	@Rule
	public StandIn standIn = new StandIn();
	private Application app = RuntimeEnvironment.getApplication();

	@After
	public void removeIcon() {
		MyWindowManager.removeSmallWindow(app);
	}

	// the finger goes down on the icon's corner at screen x 'from' and is lifted at 'to'; the icon
	// follows it, so the finger stays on the corner
	private void drag(View icon, int from, int to) {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int action : actions) {
			MotionEvent e = MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? from : to, 200, 0);
			// The raw x stays at from or to while the view-local location is set to 0,0, the
			// icon's corner.
			e.setLocation(0, 0);
			icon.dispatchTouchEvent(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void iconDragsToTheNearerEdgeFadesOpensTheBigWindowOnceOnATapAndComesBack() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.imageView1).performClick();
		Robolectric.buildService(FloatWindowService.class, shadowOf(main).getNextStartedService())
				.create().startCommand(0, 1);
		WindowSmallView icon = (WindowSmallView) icons().get(0);
		int width = app.getResources().getDisplayMetrics().widthPixels;
		// Released at width/2 + 10, right of the center, the icon snaps to x = width; released at
		// width/2 - 10 it snaps to 0. The same view stays attached and no activity starts from
		// either drag.
		drag(icon, width - 20, width / 2 + 10);
		assertEquals(width, WindowSmallView.mParams.x);
		drag(icon, width / 2 + 10, width / 2 - 10);
		assertEquals(0, WindowSmallView.mParams.x);
		assertEquals(icon, icons().get(0));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(255, icon.imageView.getImageAlpha());
		// idleFor moves the main looper clock ten seconds on, which runs the delayed fade to alpha
		// 70.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(70, icon.imageView.getImageAlpha());

		// A drag that does not move, then a click: the icon is removed and BigViewActivity
		// started, and the second getNextStartedActivity giving null shows it started only once.
		drag(icon, 5, 5);
		icon.performClick();
		assertEquals(0, icons().size());
		Intent big = shadowOf(app).getNextStartedActivity();
		assertEquals(BigViewActivity.class.getName(), big.getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());

		// A full setup then destroy of the big window must bring back exactly one icon.
		Robolectric.buildActivity(BigViewActivity.class, big).setup().destroy();
		assertEquals(1, icons().size());
	}
}
