/*
 * Follows the weather city chooser end to end: the tool tab of BigViewActivity shows the default
 * city, tapping its weather area starts WeatherActivity, and the city picked there shows on the
 * tool tab once BigViewActivity comes back. shown runs the main looper and then reads the
 * textView1 label of every child row of the hot grid or the city list. text polls through
 * StandIn.until until a tool-tab view holds the wanted string, because the city and weather text
 * is not there right after setup.
 */
package com.pm.window.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pm.window.StandIn;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
	@Rule
	public StandIn standIn = new StandIn();

	// the names the grid or list shows once the main looper ran
	private static String shown(WeatherActivity w, boolean list) {
		shadowOf(Looper.getMainLooper()).idle();
		AdapterView<?> view = list ? w.cityList : w.hotGrid;
		String names = "";
		for (int i = 0; i < view.getChildCount(); i++) {
			// Names are joined with one space after each, and trim drops the last one, giving for
			// example 北京 上海 广东.
			names += ((TextView) view.getChildAt(i).findViewById(BigViewActivity.res.getId("textView1"))).getText() + " ";
		}
		return names.trim();
	}

	private static void text(final View tool, final String id, final String text) throws Exception {
		StandIn.until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) tool.findViewById(BigViewActivity.res.getId(id))).getText().toString());
			}
		});
	}

	@Test
	public void weatherAreaOpensTheChooserWhoseCityTheToolTabThenShows() throws Exception {
		ActivityController<BigViewActivity> big = Robolectric.buildActivity(BigViewActivity.class).setup();
		View tool = big.get().mainscroll.getChildAt(0);
		text(tool, "textView1", "北京");
		tool.findViewById(BigViewActivity.res.getId("relativeLayout1")).performClick();
		Intent chooser = shadowOf(big.get()).getNextStartedActivity();
		assertEquals(WeatherActivity.class.getName(), chooser.getComponent().getClassName());
		// BigViewActivity is paused and stopped while the chooser runs and restarted at the end,
		// so the restart path is what must bring the new city.
		big.pause().stop();

		WeatherActivity w = Robolectric.buildActivity(WeatherActivity.class, chooser).setup().get();
		assertEquals("北京 上海 广东", shown(w, false));
		// Picking a hot city lists it with its districts; weatherBack returns to the hot grid.
		w.hotGrid.performItemClick(w.hotGrid.getChildAt(0), 0, 0);
		assertEquals("北京 海淀 朝阳", shown(w, true));
		w.weatherBack.performClick();
		assertEquals("北京 上海 广东", shown(w, false));
		w.hotGrid.performItemClick(w.hotGrid.getChildAt(1), 1, 1);
		assertEquals("上海 浦东 闵行", shown(w, true));
		w.searchBox.setText("浦");
		// The search action on 浦 leaves only 浦东 of the Shanghai list.
		w.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("浦东", shown(w, true));
		// Choosing a city from the list finishes the chooser.
		w.cityList.performItemClick(w.cityList.getChildAt(0), 0, 0);
		assertTrue(w.isFinishing());

		big.restart().start().resume();
		text(tool, "textView1", "浦东");
	}
}
