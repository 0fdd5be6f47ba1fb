/*
 * Checks that the tool tab shows the weather of the city stored under city in Rms: its name, the
 * PM2.5 band 重 on background 0xFFCC00CC, the value 268, and the humidity and temperature of the
 * forecast slot for the current hour. The city is saved before BigViewActivity is built, so the
 * tab has it on creation.
 */
package com.pm.window.view;

import static com.pm.window.main.ContentActivityTest.until;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.pm.window.StandIn;
import com.pm.window.main.BigViewActivity;
import com.pm.window.tool.Rms;
import com.pritenix.MT.R;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherInfoTest {
	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void toolTabShowsTheChosenCitysWeatherAndPm25Band() throws Exception {
		new Rms(RuntimeEnvironment.getApplication()).saveUser("city", "闵行");
		BigViewActivity a = Robolectric.buildActivity(BigViewActivity.class).setup().get();
		View tool = a.mainscroll.getChildAt(0);
		until(tool.findViewById(R.id.textView1), "闵行");
		TextView band = (TextView) tool.findViewById(R.id.textView7);
		until(band, "重");
		assertEquals(0xFFCC00CC, ((ColorDrawable) band.getBackground()).getColor());
		assertEquals("268", ((TextView) tool.findViewById(R.id.textView6)).getText().toString());
		// the forecast slot of the hour: 8-14, 15-20, 21-2, 3-7
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// For example hour 16 falls in 15-20, slot 1, so 55% and 16℃~23℃ are expected; hour 1 is
		// in 21-2, slot 2, and hour 5 gives slot 3.
		int slot = hour >= 8 && hour <= 14 ? 0 : hour > 14 && hour <= 20 ? 1 : hour > 20 || hour <= 2 ? 2 : 3;
		assertEquals(new String[] { "60%", "55%", "65%", "70%" }[slot],
				((TextView) tool.findViewById(R.id.textView3)).getText().toString());
		assertEquals(new String[] { "14℃~21℃", "16℃~23℃", "12℃~16℃", "11℃~14℃" }[slot],
				((TextView) tool.findViewById(R.id.textView4)).getText().toString());
	}
}
