/*
 * Drives UserActivity's login, registration, record-list and log-out screens against the server of
 * the StandIn rule, reading tips, user fields stored through Rms, and list counts. openBigWindow
 * builds BigViewActivity first because the user screens use what it sets up. submit and menu are
 * static and reused by UserViewTest; drag and pull simulate a pull-to-refresh gesture. Each test
 * builds its own activity into the field a, which tap, tip and tips act on, so a must be set
 * before they are called.
 */
package com.pm.window.main;

import static com.pm.window.main.ContentActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.pm.window.StandIn;
import com.pm.window.pulltorefresh.PullToRefreshListView;
import com.pm.window.tool.Rms;
import com.pritenix.MT.R;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
	@Rule
	public StandIn standIn = new StandIn();

	UserActivity a;

	@Before
	public void openBigWindow() {
		// the big window sets the resources and phone info that the user screens use
		Robolectric.buildActivity(BigViewActivity.class).create();
	}

	/** Fills the fields that the screen has (e-mail, password, confirmation) and taps button1. */
	public static void submit(Activity a, String... texts) {
		// texts[i] goes to ids[i], so at most three texts fit; a login call with two texts leaves
		// editText3 untouched, and a field the current layout lacks (null) is skipped, letting one
		// helper serve both forms.
		int[] ids = { R.id.editText1, R.id.editText2, R.id.editText3 };
		for (int i = 0; i < texts.length; i++) {
			EditText field = (EditText) a.findViewById(ids[i]);
			if (field != null)
				field.setText(texts[i]);
		}
		a.findViewById(R.id.button1).performClick();
	}

	/** Waits until the record menu shows. */
	public static void menu(final Activity a) throws Exception {
		StandIn.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(R.id.relativeLayout2) != null;
			}
		});
	}

	void tap(int id) {
		a.findViewById(id).performClick();
		// Running the main looper's queued tasks lets work posted by the click, such as a switch
		// of layout, finish before the next step reads views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tip(String tip, String... texts) throws Exception {
		submit(a, texts);
		until(null, tip);
	}

	/**
	 * Each case is valid except for one field: an empty e-mail, an address without a domain
	 * suffix, and a five-character password.
	 */
	void tips() throws Exception {
		tip("邮箱不能为空", "", "123456", "123456");
		tip("邮箱格式错误", "demo@example", "123456", "123456");
		tip("密码不能少于6位", "demo@example.com", "12345", "12345");
	}

	@Test
	public void tipsOfLoginAndRegistration() throws Exception {
		a = Robolectric.buildActivity(UserActivity.class).setup().get();
		tips();
		// button2 switches to the registration form, where tips() runs again with the confirmation
		// field present, and the mismatched-confirmation case is then added.
		tap(R.id.button2);
		tips();
		tip("两次输入的密码不一致", "demo@example.com", "123456", "1234567");
	}

	@Test
	public void serverAnswersLoginRegistrationAndLogOut() throws Exception {
		a = Robolectric.buildActivity(UserActivity.class).setup().get();
		tip("密码错误", "demo@example.com", "654321");
		tap(R.id.button2);
		tip("该邮箱已被注册", "demo@example.com", "123456", "123456");
		submit(a, "new@example.com", "123456", "123456");
		menu(a);
		assertEquals("new@example.com", new Rms(a).loadUser("username"));
		// On the menu screen button1 logs out: the stored uid must be gone and the login form,
		// with button2, shown again.
		tap(R.id.button1);
		assertNull(new Rms(a).loadUser("uid"));
		assertNotNull(a.findViewById(R.id.button2));
	}

	/** Drags a finger down from the list's top middle, through the window; returns the list's header. */
	static TextView drag(PullToRefreshListView list) {
		// getLocationInWindow gives the list's top-left in window coordinates, so events
		// dispatched from the root view land on the list. Down is 10 px below its top at
		// mid-width; move and up are 600 px below, with meta state 0.
		int[] top = new int[2];
		list.getLocationInWindow(top);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			list.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
					top[0] + list.getWidth() / 2, top[1] + (action == MotionEvent.ACTION_DOWN ? 10 : 600),
					0));
		return (TextView) list.findViewById(R.id.pull_to_refresh_text);
	}

	/** Pulls the list down with a finger and waits until the refresh is over. */
	static void pull(PullToRefreshListView list) throws Exception {
		TextView header = drag(list);
		// Right after release the header must read the refreshing text; until then waits for it to
		// return to the pull-down text once the load is over.
		assertEquals("正在刷新", header.getText().toString());
		until(header, "下拉刷新");
	}

	/** Opens a record list of the demo user (7 records, 5 a page) from the record menu. */
	void records(int menuItem) throws Exception {
		// uid 1 is stored before the activity is built, so it opens on the logged-in menu and the
		// record items can be tapped without a login.
		new Rms(RuntimeEnvironment.getApplication()).saveUser("uid", "1");
		a = Robolectric.buildActivity(UserActivity.class).setup().get();
		tap(menuItem);
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listView1);
		// The first page holds 5 of the demo user's 7 records with balance 500; the first pull
		// brings the remaining 2 (7 in all), and the second finds nothing more, so the count stays
		// 7.
		until(list.getRefreshableView(), 5);
		assertEquals("500", ((TextView) a.findViewById(R.id.textView2)).getText().toString());
		pull(list);
		assertEquals(7, list.getRefreshableView().getCount());
		pull(list);
		assertEquals(7, list.getRefreshableView().getCount());
	}

	@Test
	public void downloadRecordsPageOnPull() throws Exception {
		records(R.id.relativeLayout3);
	}

	@Test
	public void exchangeRecordsPageOnPull() throws Exception {
		records(R.id.relativeLayout2);
	}

	@Test
	public void loginShowsTheBalance() throws Exception {
		// JUZI is set to 0 so that the 500 checked below cannot be a value left by another test.
		BigViewActivity.JUZI = 0;
		a = Robolectric.buildActivity(UserActivity.class).setup().get();
		submit(a, "demo@example.com", "123456");
		menu(a);
		assertEquals("500", ((TextView) a.findViewById(R.id.textView2)).getText().toString());
	}

	@Test
	public void newUserHasAnEmptyExchangeList() throws Exception {
		a = Robolectric.buildActivity(UserActivity.class).setup().get();
		tap(R.id.button2);
		submit(a, "new@example.com", "123456", "123456");
		menu(a);
		tap(R.id.relativeLayout2);
		// A freshly registered user's exchange list loads with 0 rows.
		until(((PullToRefreshListView) a.findViewById(R.id.listView1)).getRefreshableView(), 0);
	}

	@Test
	public void pullOnTheErrorViewRefreshesNothing() throws Exception {
		// With the server stopped the record load fails; the wait ends once loadingView is
		// detached, and a drag on the error view must then leave the header at its pull-down text,
		// so no refresh starts.
		standIn.server.stop();
		new Rms(RuntimeEnvironment.getApplication()).saveUser("uid", "1");
		a = Robolectric.buildActivity(UserActivity.class).setup().get();
		tap(R.id.relativeLayout3);
		StandIn.until(new Callable<Boolean>() {
			public Boolean call() {
				return a.loadingView.getParent() == null;
			}
		});
		assertEquals("下拉刷新", drag(a.pullListView).getText().toString());
	}
}
