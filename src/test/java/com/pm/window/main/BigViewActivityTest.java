/*
 * Drives BigViewActivity under Robolectric while the StandIn server answers its requests. The
 * tests cover the opening and closing delays and tab switching, the marks on tab images that the
 * repeating refresh sets from server stamps, and the reporting of the id lists stored under adidpv
 * and adcpc. Waits go through StandIn.until, which idles the main looper and sleeps so worker
 * threads can finish.
 */
package com.pm.window.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.pm.window.StandIn;
import com.pm.window.tool.Rms;
import com.pm.window.view.ToolView;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BigViewActivityTest {
	@Rule
	public StandIn standIn = new StandIn();

	private static String image(ImageView tab) {
		// Reads, by entry name, which drawable resource the tab's image was made from, for example
		// juzipm_btn_game.
		return tab.getResources().getResourceEntryName(shadowOf(tab.getDrawable()).getCreatedFromResId());
	}

	// the tab's image once the main looper and the worker threads made it so
	private static void until(final ImageView tab, final String image) throws Exception {
		StandIn.until(new Callable<Boolean>() {
			public Boolean call() {
				return image.equals(image(tab));
			}
		});
	}

	@Test
	public void opensOnTheToolTabSwitchesTabsBySwipeOrTapAndCloses() {
		ActivityController<BigViewActivity> c = Robolectric.buildActivity(BigViewActivity.class).create();
		BigViewActivity a = c.get();
		// Right after create the activity reports animating and its pager is still empty; the tool
		// view is only there after the main looper has idled 300 ms.
		assertTrue(a.animating);
		assertEquals(0, a.mainscroll.getChildCount());
		c.start().postCreate(null).resume().visible();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(a.mainscroll.getChildAt(0) instanceof ToolView);

		// The tabs are visited in the order 0, 2, 3, 1. Index 0 needs no tap because the window
		// opens on it, and after each step only the current tab has the LTGRAY background.
		for (int i : new int[] { 0, 2, 3, 1 }) {
			if (i > 0) {
				a.tabButtons[i].performClick();
			}
			assertEquals(i, a.mainscroll.mCurScreen);
			for (int j = 0; j < 4; j++) {
				int colour = ((ColorDrawable) a.tabButtons[j].getBackground()).getColor();
				assertEquals(i == j ? Color.LTGRAY : Color.rgb(239, 239, 239), colour);
			}
		}
		// a swipe to the left shows the next screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long t = SystemClock.uptimeMillis();
		// Moving from x 280 to x 20 in 60 ms is a fast leftward fling, with a negative velocity
		// past the snap threshold, so the pager moves from screen 1, the last one tapped, to
		// screen 2.
		int[] xs = { 280, 200, 120, 20 };
		for (int k = 0; k < 4; k++) {
			int action = k == 0 ? MotionEvent.ACTION_DOWN : k == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			a.mainscroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, action, xs[k], 200, 0));
		}
		assertEquals(2, a.mainscroll.mCurScreen);
		assertEquals(Color.LTGRAY, ((ColorDrawable) a.tabButtons[2].getBackground()).getColor());

		a.closeButton.performClick();
		// Closing is deferred: the activity only finishes once the main looper has advanced 300
		// ms.
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(a.isFinishing());
	}

	@Test
	public void uptimeStampsMarkTheGameAndAppTabsUntilTappedAndTheTimerStopsAfterThreeRefreshes()
			throws Exception {
		final BigViewActivity a = Robolectric.buildActivity(BigViewActivity.class).setup().get();
		// Running the task by hand performs one refresh without waiting for the timer period; the
		// first refresh marks both tabs with their _n images, and tapping a tab clears its mark.
		a.timerTask.run();
		until(a.tabButtons[1], "juzipm_btn_game_n");
		until(a.tabButtons[2], "juzipm_btn_app_n");
		a.tabButtons[1].performClick();
		a.tabButtons[2].performClick();
		assertEquals("juzipm_btn_game", image(a.tabButtons[1]));
		assertEquals("juzipm_btn_app", image(a.tabButtons[2]));

		// a new game stamp marks the game tab only
		standIn.server.setUptime("20240701100000", "20240601100000");
		a.timerTask.run();
		until(a.tabButtons[1], "juzipm_btn_game_n");
		assertEquals("juzipm_btn_app", image(a.tabButtons[2]));

		a.timerTask.run();
		// After the third refresh retryCount is 3, and a fourth run must leave it at 3.
		StandIn.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.timerHandler.retryCount == 3;
			}
		});
		a.timerTask.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, a.timerHandler.retryCount);
		try {
			// Timer.schedule throws IllegalStateException once the timer is cancelled, which is
			// how the test shows the timer stopped.
			a.timer.schedule(new TimerTickTask(null), 1);
			fail("the timer still runs");
		} catch (IllegalStateException e) {
		}
	}

	@Test
	public void storedImpressionsAndShownAppsAreReportedAtStartAndCleared() throws Exception {
		final Rms rms = new Rms(RuntimeEnvironment.getApplication());
		// Two comma-separated id lists are stored before start; the activity must send each one to
		// its report action and then delete its key.
		rms.saveUser("adidpv", "1,2");
		rms.saveUser("adcpc", "3,4");
		Robolectric.buildActivity(BigViewActivity.class).setup();
		StandIn.until(new Callable<Boolean>() {
			public Boolean call() {
				return rms.loadUser("adidpv") == null && rms.loadUser("adcpc") == null;
			}
		});
		assertEquals(Arrays.asList("1,2"), standIn.server.reports("ReportAdidpv"));
		assertEquals(Arrays.asList("3,4"), standIn.server.reports("ReportAdcpc"));
	}
}
