/*
 * Checks ProjectA through GameInterface's test setters and MobclickAgent's recorded calls: it runs
 * under CmgameApplication and reports resume and pause, buy toasts the billing result, the back
 * key and a gameExit call from another thread both show the exit dialog, and musicEnabled follows
 * the billing setting. reset restores GameInterface's static paid and music flags after each test.
 */
package com.pritenix.MT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProjectATest {
	private ActivityController<ProjectA> controller = Robolectric.buildActivity(ProjectA.class);

	@After
	public void reset() {
		GameInterface.setPaid(false);
		GameInterface.setMusicEnabled(true);
	}

	@Test
	public void launchesUnderItsApplicationAndReportsResumeAndPause() {
		MobclickAgent.calls.clear();
		controller.setup();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertFalse(controller.get().isFinishing());
		controller.pause();
		// calls is a static list, so it is cleared first; setup adds the resume entry and pause
		// the second one.
		assertEquals("[onResume:ProjectA, onPause:ProjectA]", MobclickAgent.calls.toString());
	}

	@Test
	public void buyShowsTheBillingResult() {
		controller.setup();
		// buy(3) toasts item 004 and buy(7) item 001; with paid false the callback reports
		// failure.
		ProjectA.buy(3);
		// Idling the main looper runs any work the callback posted before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("购买道具：[004] 失败！", ShadowToast.getTextOfLatestToast());

		GameInterface.setPaid(true);
		ProjectA.buy(7);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("购买道具：[001] 成功！", ShadowToast.getTextOfLatestToast());
	}

	// the exit question shows; cancelling it keeps the game
	private void cancelExit(ProjectA activity) {
		// GameInterface.exit shows the dialog through runOnUiThread, so the looper runs first; the
		// negative button calls onCancelExit, which must toast 取消退出 and leave the activity
		// running.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backKeyAsksAndCancelKeepsTheGame() {
		ProjectA activity = controller.setup().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		cancelExit(activity);
	}

	@Test
	public void gameExitFromTheGameThreadAsks() throws Exception {
		ProjectA activity = controller.setup().get();
		Thread game = new Thread(new Runnable() {
			public void run() {
				ProjectA.gameExit();
			}
		});
		game.start();
		// join waits for the game thread's call; the dialog it posted to the UI thread appears
		// only when cancelExit idles the main looper.
		game.join();
		cancelExit(activity);
	}

	@Test
	public void musicFollowsTheBillingSetting() {
		controller.setup();
		GameInterface.setMusicEnabled(false);
		assertFalse(ProjectA.musicEnabled());
		GameInterface.setMusicEnabled(true);
		assertTrue(ProjectA.musicEnabled());
	}
}
