/*
 * Hosts the large floating panel. onCreate inflates the layout, wires the close button and the
 * four tab buttons, registers ToolStateReceiver and plays a 300 ms scale-in. objInit builds the
 * four tab views. When the animation ends, onLoginAnimationEnd queues data setup and the timer
 * start on the UI thread and runs a user check on a worker thread. Static fields share the
 * resources, the phone info, the juzi balance and the per-tab loaded flags with other classes in
 * the package.
 */
package com.pm.window.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.pm.window.tool.JuZiRes;
import com.pm.window.tool.LoadDateService;
import com.pm.window.tool.PhoneInfo;
import com.pm.window.tool.Rms;
import com.pm.window.view.AppView;
import com.pm.window.view.MyWindowManager;
import com.pm.window.view.ScrollLayout;
import com.pm.window.view.ToolView;
import com.pm.window.view.UserView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The big window: tool, game wall, app wall and user tabs in one horizontal ScrollLayout.
 */
public class BigViewActivity extends Activity {
	public static JuZiRes res;
	public static PhoneInfo pinfo;
	public static int JUZI;
	/**
	 * These are per-tab loaded flags, where false means the tab must still load its data.
	 * UserClickListener clears complete_user on log out, and onResume reloads the tool weather
	 * whenever complete_tool is false.
	 */
	public static boolean complete_game, complete_app, complete_user, complete_tool;

	public ScrollLayout mainscroll;
	ImageView[] tabButtons;
	Rms rms;
	String gameUptime, appUptime;
	AppView gameTab, appTab;
	UserView userTab;
	ToolView toolTab;
	View contentLayout, closeButton;
	Animation exitAnimation;
	boolean animating;
	Timer timer;
	TimerTask timerTask;
	TimerHandler timerHandler;
	private ToolStateReceiver receiver = new ToolStateReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = new JuZiRes(this);
		pinfo = new PhoneInfo(this);
		rms = new Rms(this);
		setContentView(res.getLayoutId("juzipm_float_window_big"));
		contentLayout = findViewById(res.getId("bigLayout"));
		closeButton = findViewById(res.getId("imageView1"));
		closeButton.setOnClickListener(new MenuClickListener(this));
		mainscroll = (ScrollLayout) findViewById(res.getId("ScrollLayout"));
		mainscroll.setOnViewChangeListener(new BigViewTabListener(this));
		View.OnClickListener tabListener = new BigViewClickListener(this);
		tabButtons = new ImageView[4];
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i] = (ImageView) findViewById(res.getId("main_meun" + (i + 1)));
			tabButtons[i].setOnClickListener(tabListener);
		}
		// The exit animation mirrors the enter one: it scales from full size to zero around the
		// panel centre in 300 ms.
		exitAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		exitAnimation.setDuration(300);
		exitAnimation.setAnimationListener(new ExitAnimationListener(this));

		// Each of these broadcasts makes ToolStateReceiver ask the tool tab to update; the
		// receiver is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		registerReceiver(receiver, filter);

		Animation enterAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		enterAnimation.setDuration(300);
		enterAnimation.setAnimationListener(new LoginAnimationListener(this));
		animating = true;
		contentLayout.startAnimation(enterAnimation);
	}

	/**
	 * New tab views start unloaded; the tool tab loads its weather itself.
	 */
	void initData() {
		complete_game = false;
		complete_app = false;
		complete_user = false;
		complete_tool = true;
	}

	/**
	 * The tabs are added in screen order tool, game wall, app wall, user, so screen index 3 is the
	 * user tab that onResume checks. snapToScreen(0) opens on the tool tab.
	 */
	void objInit() {
		toolTab = new ToolView(this);
		gameTab = new AppView(this);
		appTab = new AppView(this);
		userTab = new UserView(this);
		mainscroll.addView(toolTab);
		mainscroll.addView(gameTab);
		mainscroll.addView(appTab);
		mainscroll.addView(userTab);
		mainscroll.snapToScreen(0);
		toolTab.update();
	}

	/**
	 * Data setup is queued first and the timer start after it, both on the UI thread, while the
	 * user check runs on its own thread alongside them.
	 */
	void onLoginAnimationEnd() {
		runOnUiThread(new InitDataRunnable(this));
		new Thread(new UserCheckTask(this)).start();
		runOnUiThread(new TimerStarterTask(this));
	}

	/**
	 * Builds the common request body from the phone info; when no uid is stored, it sends uid 0.
	 */
	private static JSONObject request(BigViewActivity activity) throws Exception {
		JSONObject request = new JSONObject();
		request.put("imei", pinfo.getImei());
		request.put("imsi", pinfo.getImsi());
		request.put("appid", pinfo.getAppk());
		request.put("mkt", pinfo.getMkt());
		request.put("vsdk", pinfo.getVersionSDK());
		request.put("pt", 1);
		request.put("stropt", pinfo.getStrOpt());
		if (activity.rms.loadUser("uid") == null) {
			request.put("uid", 0);
		} else {
			request.put("uid", activity.rms.loadUser("uid"));
		}
		return request;
	}

	// posts the ids stored under key and clears them once the server took them
	private static void report(BigViewActivity activity, String action, String key) {
		try {
			JSONObject request = request(activity);
			request.put("adid", activity.rms.loadUser(key));
			String response = new LoadDateService().postData(action, request.toString());
			// After a null response, a failed code check or any exception, the stored ids stay in
			// place, so the next report sends them again.
			if (response != null && "0000".endsWith(new JSONObject(response).getString("code"))) {
				activity.rms.saveUser(key, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void reportAdidpv(BigViewActivity activity) {
		report(activity, "ReportAdidpv", "adidpv");
	}

	static void reportAdcpc(BigViewActivity activity) {
		report(activity, "ReportAdcpc", "adcpc");
	}

	/**
	 * This blocks on the network. It stores the game and app update times, and only on a passing
	 * code check does it hand the button image refresh to the UI thread.
	 */
	static void refreshTimerData(BigViewActivity activity) {
		try {
			String response = new LoadDateService().postData("GetUptime",
					request(activity).toString());
			if (response != null) {
				JSONObject result = new JSONObject(response);
				if ("0000".endsWith(result.getString("code"))) {
					activity.gameUptime = result.getString("game");
					activity.appUptime = result.getString("app");
					activity.runOnUiThread(new ButtonImageUpdateTask(activity));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tab fields stay null until objInit runs, so these checks keep onResume from touching
		// tabs that do not exist yet.
		if (userTab != null) {
			userTab.onReturn();
		}
		// a city was chosen in WeatherActivity
		if (!complete_tool && toolTab != null) {
			complete_tool = true;
			toolTab.updateweather();
		}
		// Screen 3 is the user tab. Its data loads when the panel resumes on that tab and has not
		// loaded yet, and the flag stays false if init returns false.
		if (mainscroll != null && mainscroll.mCurScreen == 3 && !complete_user && userTab != null) {
			complete_user = userTab.init();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		// The receiver registered in onCreate is released here, and the small floating window is
		// shown again as the big one closes.
		unregisterReceiver(receiver);
		MyWindowManager.createSmallWindow(getApplicationContext());
	}
}
