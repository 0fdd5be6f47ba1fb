/*
 * Checks the user tab, the fourth child of mainscroll, opened by main_meun4. Logged out it shows
 * balance 0, a login button and four prize tiles with images, and a prize tap asks to log in. The
 * login runs through UserActivity; after BigViewActivity resumes, the tab shows the e-mail and
 * balance 500, and a prize tap starts ExchangeActivity with the prize as JSON. submit and menu
 * come from UserActivityTest, until and next from ContentActivityTest.
 */
package com.pm.window.view;

import static com.pm.window.main.ContentActivityTest.next;
import static com.pm.window.main.ContentActivityTest.until;
import static com.pm.window.main.UserActivityTest.menu;
import static com.pm.window.main.UserActivityTest.submit;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.pm.window.StandIn;
import com.pm.window.main.BigViewActivity;
import com.pm.window.main.ExchangeActivity;
import com.pm.window.main.UserActivity;
import com.pritenix.MT.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserViewTest {
	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void userTabShowsBalancePrizesAndLogin() throws Exception {
		ActivityController<BigViewActivity> big = Robolectric.buildActivity(BigViewActivity.class).setup();
		big.get().findViewById(R.id.main_meun4).performClick();
		UserView user = (UserView) big.get().mainscroll.getChildAt(3);
		until(user.findViewById(R.id.gridView1), 4);
		until(user.gridView.getChildAt(0).findViewById(R.id.imageView1), true);
		assertEquals("0", user.juziView.getText().toString());
		assertEquals("登陆", user.exchangeButton.getText().toString());

		// Item 1 is clicked with no view; while logged out this shows a dialog whose button1 leads
		// to UserActivity.
		user.gridView.performItemClick(null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		UserActivity login = next(user, UserActivity.class);
		submit(login, "demo@example.com", "123456");
		menu(login);

		// The tab is checked only after BigViewActivity is paused and resumed, the step after
		// which it must show the logged-in user.
		big.pause().resume();
		until(user.exchangeButton, "demo@example.com");
		until(user.gridView, 4);
		assertEquals("500", user.juziView.getText().toString());
		user.gridView.performItemClick(null, 1, 1);
		Intent exchange = shadowOf(big.get()).getNextStartedActivity();
		assertEquals(ExchangeActivity.class.getName(), exchange.getComponent().getClassName());
		// The data extra holds a JSON string; prize 1 is named 游戏点卡10元.
		assertEquals("游戏点卡10元", new JSONObject(exchange.getStringExtra("data")).getString("name"));
	}
}
