/*
 * Shows a tool panel: a grid from ToolAdapter whose taps go to ToolItemClickListener, today's date
 * and weekday, and a weather card. Weather and PM2.5 JSON are cached in Rms; the constructor
 * parses the cache, posts WeatherUpdateTask after 150 ms when cached weather exists and starts
 * PmWeatherRefreshTask on a new thread. getWeather fetches again only when the saved day of month
 * differs from today, and getPm25 only when the saved hour key differs, each saving the reply and
 * posting the same refresh runnable. Static helpers give companion classes access to private
 * state, such as choosing the forecast slot for the hour and calling ConnectivityManager methods
 * by reflection.
 */
package com.pm.window.view;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pm.window.adapter.ToolAdapter;
import com.pm.window.main.BigViewActivity;
import com.pm.window.tool.Diary;
import com.pm.window.tool.LoadDateService;
import com.pm.window.tool.Rms;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolView extends LinearLayout {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so entry 0
	 * is never read.
	 */
	public static String[] WEEK = { "", "周天", "周一", "周二", "周三", "周四", "周五",
			"周六" };
	Rms rms;

	Context context;
	private View contentView;
	private LoadDateService loadService;

	private GridView gridView;
	private ToolAdapter adapter;
	ConnectivityManager connectivityManager;

	/**
	 * 雨天, 雪天，云天，晚月，日天，阴天
	 */
	int[] weatherIcons;

	ImageView weatherIcon;
	private TextView dateView;
	private TextView weekView;
	TextView cityView, humidityView, pm25View, weatherView, tempView;

	/**
	 * Parsed from the Rms cache at construction and replaced by getWeather and getPm25 before they
	 * post refreshRunnable.
	 */
	JSONObject weatherJson, pm25Json;
	WifiManager wifiManager;
	AudioManager audioManager;
	BluetoothAdapter bluetoothAdapter;

	private Handler handler;
	View relativeLayout;

	private Runnable refreshRunnable = new WeatherUpdateTask(this);
	private AdapterView.OnItemClickListener itemClickListener = new ToolItemClickListener(
			this);
	private OnClickListener clickListener;

	public ToolView(Context context) {
		super(context);
		new NoOpTask(this);
		clickListener = new WeatherClickListener(this);
		this.context = context;
		rms = new Rms(context);

		loadService = new LoadDateService();
		contentView = LayoutInflater.from(context).inflate(
				BigViewActivity.res.getLayoutId("juzipm_view_tool"), this);
		gridView = (GridView) contentView.findViewById(BigViewActivity.res
				.getId("gridView1"));
		adapter = new ToolAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		// Hidden until update makes it visible and sets its entry animation.
		gridView.setVisibility(View.INVISIBLE);

		relativeLayout = findViewById(BigViewActivity.res
				.getId("relativeLayout1"));
		relativeLayout.setOnClickListener(clickListener);

		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		handler = new Handler();

		// Even with a null listener this makes the layout clickable, so taps on its empty areas
		// are consumed here.
		setOnClickListener(null);
		weatherIcon = (ImageView) findViewById(BigViewActivity.res
				.getId("imageView1"));
		cityView = (TextView) findViewById(BigViewActivity.res
				.getId("textView1"));
		humidityView = (TextView) findViewById(BigViewActivity.res
				.getId("textView3"));
		pm25View = (TextView) findViewById(BigViewActivity.res
				.getId("textView6"));
		weatherView = (TextView) findViewById(BigViewActivity.res
				.getId("textView4"));
		tempView = (TextView) findViewById(BigViewActivity.res
				.getId("textView7"));
		dateView = (TextView) findViewById(BigViewActivity.res
				.getId("textView9"));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateView.setText(sdf.format(new Date(System.currentTimeMillis())));
		weekView = (TextView) findViewById(BigViewActivity.res
				.getId("textView8"));
		Calendar calendar = Calendar.getInstance();
		// On a Monday DAY_OF_WEEK is 2, which shows WEEK[2].
		weekView.setText(WEEK[calendar.get(Calendar.DAY_OF_WEEK)]);
		// getWeatherIcon relies on this order: 0 rain, 1 snow, 2 daytime cloud, 3 night clear, 4
		// day clear and fallback, 5 night cloud.
		weatherIcons = new int[6];
		weatherIcons[0] = BigViewActivity.res
				.getDrawableId("juzipm_icon_bigrain");
		weatherIcons[1] = BigViewActivity.res
				.getDrawableId("juzipm_icon_bigsnow");
		weatherIcons[2] = BigViewActivity.res
				.getDrawableId("juzipm_icon_cloud");
		weatherIcons[3] = BigViewActivity.res
				.getDrawableId("juzipm_icon_moon");
		weatherIcons[4] = BigViewActivity.res
				.getDrawableId("juzipm_icon_sun");
		weatherIcons[5] = BigViewActivity.res
				.getDrawableId("juzipm_icon_evencloud2");

		try {
			// A cache that fails to parse leaves pm25Json null.
			if (rms.loadUser("pm25") != null)
				pm25Json = new JSONObject(rms.loadUser("pm25"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (rms.loadUser("weather") != null) {
				weatherJson = new JSONObject(rms.loadUser("weather"));
				// Shows the cached weather soon after construction, before any network reply.
				handler.postDelayed(refreshRunnable, 150);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new Thread(new PmWeatherRefreshTask(this)).start();
	}

	// night icons are used after 19:00
	static int getWeatherIcon(ToolView view, String weather) {
		// Checks run in the order clear, snow, cloudy, rain, and the first match wins. Hour 19
		// still takes the day icon; night icons start at hour 20. Null or unmatched text gets the
		// sun icon.
		if (weather != null) {
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			if (weather.contains("晴"))
				return hour > 19 ? view.weatherIcons[3] : view.weatherIcons[4];
			if (weather.contains("雪"))
				return view.weatherIcons[1];
			if (weather.contains("阴") || weather.contains("多云"))
				return hour > 19 ? view.weatherIcons[5] : view.weatherIcons[2];
			if (weather.contains("雨"))
				return view.weatherIcons[0];
		}
		return view.weatherIcons[4];
	}

	static JSONObject pickForecast(ToolView view, JSONArray array) {
		return view.pickByHour(array);
	}

	/**
	 * Picks a forecast slot by hour: 8–14 gives 0, 15–20 gives 1, 21–23 and 0–2 give 2, 3–7 give
	 * 3, so every hour maps to one slot; a missing slot returns null. It also saves today's day of
	 * month under "day", the key that makes getWeather skip fetching for the rest of that day.
	 */
	private JSONObject pickByHour(JSONArray array) {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);

		rms.saveUser("day", "" + calendar.get(Calendar.DAY_OF_MONTH));
		Diary.out("hour = " + hour);
		try {
			if (hour >= 8 && hour <= 14)
				return array.getJSONObject(0);
			else if (hour > 14 && hour <= 20)
				return array.getJSONObject(1);
			else if (hour > 20 || hour <= 2)
				return array.getJSONObject(2);
			else if (hour > 2 && hour < 8)
				return array.getJSONObject(3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// calls a boolean setter of ConnectivityManager by reflection
	static void invokeConnectivitySetter(ToolView view, String methodName,
			boolean enabled) {
		// Looks up a public one-boolean method of that name; a missing method or a failed call is
		// printed and ignored.
		Class<?> cl = view.connectivityManager.getClass();
		Class<?>[] paramTypes = { boolean.class };
		try {
			cl.getMethod(methodName, paramTypes).invoke(
					view.connectivityManager, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls a public no-argument method and returns its Boolean; any failure, including a null
	 * return that cannot unbox, yields false.
	 */
	private boolean callBooleanMethod(String methodName) {
		boolean result = false;
		Method met;

		Class<?> cl = connectivityManager.getClass();
		try {
			met = cl.getMethod(methodName, null);
			result = (Boolean) met.invoke(connectivityManager, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	static boolean callConnectivityGetter(ToolView view, String methodName) {
		return view.callBooleanMethod(methodName);
	}

	/**
	 * Each grid child fades in while sliding down from one own height above over 400 ms; the 0.5
	 * delay starts each next child 200 ms after the previous one.
	 */
	protected LayoutAnimationController getAnimationController() {
		int duration = 400;
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);
		Animation animation2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation2.setDuration(duration);
		set.addAnimation(animation2);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	/**
	 * The key joins hour of day and day of year, so 9 o'clock on day 45 gives "9_45", and at most
	 * one fetch succeeds per such key.
	 */
	public void getPm25() {
		String hour = new StringBuilder().append(
				Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).append("_")
				.append(Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
				.toString();
		Diary.out("hour = " + hour);
		if (rms.loadUser("hour") == null
				|| !hour.equals(rms.loadUser("hour"))) {
			String pm25Url = "http://t.service.example/weather/getpm2d5";
			if (rms.loadUser("city") != null) {
				pm25Url += "/" + URLEncoder.encode(rms.loadUser("city"));
			}
			try {
				String pmStr = loadService.getPortWeather(pm25Url);
				if (pmStr != null) {
					try {
						// A leading byte order mark is cut off so the text handed to the parser
						// starts at the JSON itself.
						if (pmStr.startsWith("\ufeff"))
							pmStr = pmStr.substring(1);
						pm25Json = new JSONObject(pmStr);
						// The reply and key are saved only after a successful parse, so a failed
						// fetch is retried on the next call.
						rms.saveUser("pm25", pm25Json.toString());
						rms.saveUser("hour", hour);

						handler.postDelayed(refreshRunnable, 150);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void getWeather() {
		String day = "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		if (rms.loadUser("day") == null
				|| !day.equals(rms.loadUser("day"))) {
			String url = "http://t.service.example/weather/getweather";
			if (rms.loadUser("city") != null) {
				url += "/" + URLEncoder.encode(rms.loadUser("city"));
			}
			String weatherStr = loadService.getPortWeather(url);
			if (weatherStr != null) {
				try {
					// When the brace sits at index 2 or later, one leading character is dropped
					// before the byte order mark check.
					if (weatherStr.indexOf("{") > 1)
						weatherStr = weatherStr.substring(1);
					if (weatherStr.startsWith("\ufeff"))
						weatherStr = weatherStr.substring(1);
					weatherJson = new JSONObject(weatherStr);
					rms.saveUser("weather", weatherJson.toString());
					// Saving the day only after a successful parse lets a failed fetch retry on
					// the next call the same day.
					rms.saveUser("day",
							Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
									+ "");
					handler.postDelayed(refreshRunnable, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void update() {
		// The layout animation runs on the grid's next layout pass.
		gridView.setVisibility(View.VISIBLE);
		gridView.setLayoutAnimation(getAnimationController());
	}

	public void update_wifi() {
		Diary.out("===update===");
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void updateweather() {
		// Runs ToolResetRefreshTask off the UI thread.
		new Thread(new ToolResetRefreshTask(this)).start();
	}
}
