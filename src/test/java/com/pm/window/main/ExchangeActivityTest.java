/*
 * Checks the prize exchange screen, reached from the prize grid on the user tab. It reuses
 * ContentActivityTest's tab, next and until helpers and UserActivityTest.submit, and waits for
 * toasts with until(null, text).
 */
package com.pm.window.main;

import static com.pm.window.main.ContentActivityTest.next;
import static com.pm.window.main.ContentActivityTest.tab;
import static com.pm.window.main.ContentActivityTest.until;
import static com.pm.window.main.UserActivityTest.submit;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;

import com.pm.window.StandIn;
import com.pm.window.tool.Rms;
import com.pritenix.MT.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
	@Rule
	public StandIn standIn = new StandIn();

	/** Taps prize i on the user tab of the logged-in demo user (balance 500). */
	static ExchangeActivity open(int i) throws Exception {
		// Storing uid 1 before the window opens makes the user tab load as the logged-in user.
		new Rms(RuntimeEnvironment.getApplication()).saveUser("uid", "1");
		View user = tab(3);
		((AdapterView<?>) user.findViewById(R.id.gridView1)).performItemClick(null, i, i);
		return next(user, ExchangeActivity.class);
	}

	@Test
	public void exchangeShowsSuccessAndTheNewBalance() throws Exception {
		ExchangeActivity e = open(1);
		assertEquals("游戏点卡10元", e.nameText.getText().toString());
		assertEquals("100", e.priceText.getText().toString());
		assertEquals("500", e.balanceText.getText().toString());
		submit(e, "demo01");
		until(null, "兑换成功");
		// An exchange of a prize priced 100 must lower the shown balance from 500 to 400.
		until(e.balanceText, "400");
	}

	@Test
	public void shortBalanceAndEmptyAccountAreRefused() throws Exception {
		submit(open(3), "10001");
		until(null, "余额不足");
		// Each open builds a fresh BigViewActivity, so both refusals can be checked in one test.
		submit(open(0), "");
		until(null, "内容不能为空");
	}
}
