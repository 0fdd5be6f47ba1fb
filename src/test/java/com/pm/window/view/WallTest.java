/*
 * Checks the app walls on the game and app tabs: a visible banner, then sections each with a
 * title, an app count and a loaded first icon. A wall whose load fails shows only its error view,
 * and a wall removed from and re-added to mainscroll writes the adidpv record again. check reads
 * scrollView_linear, whose child 0 is the banner and whose later children are the sections, given
 * as title and count pairs.
 */
package com.pm.window.view;

import static com.pm.window.main.ContentActivityTest.tab;
import static com.pm.window.main.ContentActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pm.window.StandIn;
import com.pm.window.main.BigViewActivity;
import com.pm.window.tool.Rms;
import com.pritenix.MT.R;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallTest {
	@Rule
	public StandIn standIn = new StandIn();

	/** Checks the banner and the sections (title, number of apps, first icon) of a loaded wall. */
	static void check(View wall, Object... sections) throws Exception {
		ViewGroup list = (ViewGroup) wall.findViewById(R.id.scrollView_linear);
		assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
		until(list.getChildAt(0), true);
		// Section i takes its title from sections[2i] and its count from sections[2i+1] and is
		// read from child i+1; for example 热门游戏, 3, 新游推荐, 2 checks children 1 and 2, and an odd
		// trailing argument is dropped by the integer division.
		for (int i = 0; i < sections.length / 2; i++) {
			View section = list.getChildAt(i + 1);
			assertEquals(sections[2 * i], ((TextView) section.findViewById(R.id.textView1)).getText().toString());
			AdapterView<?> apps = (AdapterView<?>) section.findViewById(R.id.gridView1);
			assertEquals(sections[2 * i + 1], apps.getCount());
			until(apps.getChildAt(0).findViewById(R.id.imageView1), true);
		}
	}

	@Test
	public void wallsShowBannerAndSections() throws Exception {
		View game = tab(1);
		check(game, "热门游戏", 3, "新游推荐", 2);
		BigViewActivity a = (BigViewActivity) game.getContext();
		a.findViewById(R.id.main_meun3).performClick();
		View apps = a.mainscroll.getChildAt(2);
		// until is given 3, the banner plus the two sections checked next.
		until(apps.findViewById(R.id.scrollView_linear), 3);
		check(apps, "装机必备", 3, "精品应用", 2);
	}

	@Test
	public void failedLoadShowsTheErrorView() throws Exception {
		standIn.server.stop();
		BigViewActivity a = Robolectric.buildActivity(BigViewActivity.class).setup().get();
		a.findViewById(R.id.main_meun2).performClick();
		final AppView wall = (AppView) a.mainscroll.getChildAt(1);
		StandIn.until(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends once the error view is attached to the wall itself; the loading
				// view must then be detached.
				return wall.errorView.getParent() == wall;
			}
		});
		assertNull(wall.loadingView.getParent());
	}

	@Test
	public void reattachedWallTurnsItsBannerAgain() throws Exception {
		View game = tab(1);
		BigViewActivity a = (BigViewActivity) game.getContext();
		a.mainscroll.removeView(game);
		final Rms rms = new Rms(a);
		// adidpv is cleared while the wall is detached, and re-adding it at index 1 must write the
		// value again, which the loop waits for.
		rms.saveUser("adidpv", null);
		a.mainscroll.addView(game, 1);
		StandIn.until(new Callable<Boolean>() {
			public Boolean call() {
				return rms.loadUser("adidpv") != null;
			}
		});
	}
}
