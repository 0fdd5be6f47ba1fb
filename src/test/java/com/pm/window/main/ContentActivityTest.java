/*
 * Tests the app details and banner list screens of ContentActivity, reached the way a user would
 * reach them: open BigViewActivity, tap a tab, tap an item, then build the activity from the
 * intent that was started. Its static helpers until, tab and next are shared with other test
 * classes. Downloads are compared byte for byte with the file the StandIn server serves, and a
 * wrong MD5 must stop the install intent.
 */
package com.pm.window.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pm.window.StandIn;
import com.pm.window.tool.Rms;
import com.pritenix.MT.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentActivityTest {
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Waits until the view shows this: a TextView its text, an AdapterView its item count, another
	 * ViewGroup its child count, an ImageView whether it shows a real bitmap; for null, the latest toast.
	 */
	public static void until(final Object view, final Object shows) throws Exception {
		StandIn.until(new Callable<Boolean>() {
			public Boolean call() {
				return shows.equals(now(view));
			}
		});
	}

	static Object now(Object view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			// -1 stands for no adapter yet, so a wait for an item count never matches before an
			// adapter is set.
			return adapter == null ? -1 : adapter.getCount();
		}
		if (view instanceof ViewGroup)
			return ((ViewGroup) view).getChildCount();
		if (view instanceof ImageView) {
			Drawable picture = ((ImageView) view).getDrawable();
			return picture instanceof BitmapDrawable && ((BitmapDrawable) picture).getBitmap() != null;
		}
		// Anything else, null included, falls through to the latest toast text, so until(null,
		// text) waits for a toast.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens a big window on tab i and returns the tab once its content has loaded. */
	public static View tab(int i) throws Exception {
		BigViewActivity a = Robolectric.buildActivity(BigViewActivity.class).setup().get();
		a.tabButtons[i].performClick();
		View tab = a.mainscroll.getChildAt(i);
		// Tab 3 shows its content in gridView1 and the other tabs in scrollView_linear; the wait
		// expects 4 and 3 items there.
		until(tab.findViewById(i == 3 ? R.id.gridView1 : R.id.scrollView_linear), i == 3 ? 4 : 3);
		return tab;
	}

	/** Starts, as Android would, the activity that the view's activity started last. */
	public static <T extends Activity> T next(View from, Class<T> cls) {
		// getNextStartedActivity also consumes the intent, so each call returns the next one.
		Intent intent = shadowOf((Activity) from.getContext()).getNextStartedActivity();
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static ContentActivity openApp() throws Exception {
		// Static fields outlive a single activity, so the downloader is reset before each open.
		ContentActivity.downloader = null;
		// External storage is marked as mounted so the download can write under it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Tapping position 0 of tab 1's grid starts ContentActivity, which next then builds from
		// the started intent.
		View wall = tab(1);
		((AdapterView<?>) wall.findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
		return next(wall, ContentActivity.class);
	}

	@Test
	public void appDetailsDownloadAndInstall() throws Exception {
		ContentActivity c = openApp();
		assertEquals("星际消除", c.nameView.getText().toString());
		assertEquals("1.2.0", c.versionView.getText().toString());
		assertEquals("安装送10个桔子", c.bonusView.getText().toString());
		// 4 of 5 stars
		assertEquals(R.drawable.juzipm_icon_stars, shadowOf(c.starViews[3].getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.juzipm_icon_linestars,
				shadowOf(c.starViews[4].getDrawable()).getCreatedFromResId());
		until(c.screenshotView1, true);
		until(c.screenshotView2, true);

		// Tapping the download area starts the download; idling runs its first posted steps, and
		// the wait lets the worker thread finish.
		c.relativeLayout.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		until(c.downloadStatusView, "下載完成");
		assertEquals(100, c.progressBar.getProgress());
		File apk = new File(Environment.getExternalStorageDirectory(), "juzipm/download/星际消除.apk");
		assertArrayEquals(Files.readAllBytes(new File("stubs/standin/files/game.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
		// A finished download ends in an ACTION_VIEW intent typed as an Android package archive,
		// which asks the system to install the file.
		Intent install = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void wrongMd5FailsTheDownload() throws Exception {
		// The server now reports a digest of "0" for 101, so the downloaded file's MD5 can't match
		// it.
		standIn.server.setMd5(101, "0");
		ContentActivity c = openApp();
		c.relativeLayout.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		until(c.downloadStatusView, "下载失败");
		// A failed check must start no install intent.
		assertNull(shadowOf(c).getNextStartedActivity());
	}

	@Test
	public void bannerListShowsTitleAndApps() throws Exception {
		final View wall = tab(1);
		// the banner turns on its timer; the game wall's second banner (id 2) is a list
		StandIn.until(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the banner's impression id is stored under adidpv before tapping the
				// banner.
				return "2".equals(new Rms(wall.getContext()).loadUser("adidpv"));
			}
		});
		wall.findViewById(R.id.imageView1).performClick();
		ContentActivity c = next(wall, ContentActivity.class);
		// The list screen shows three apps under its title; tapping position 1 shows that app's
		// details in the same activity.
		until(c.findViewById(R.id.gridView1), 3);
		assertEquals("休闲游戏合集", ((TextView) c.findViewById(R.id.textView1)).getText().toString());
		((AdapterView<?>) c.findViewById(R.id.gridView1)).performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("塔防英雄", c.nameView.getText().toString());
	}
}
