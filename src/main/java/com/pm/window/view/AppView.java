/*
 * Fetches a wall list and a banner list for either games or apps from the server and shows them,
 * with a loading view while work is pending and an error view when no wall list arrived. init
 * records the type, puts up the loading view and starts AppViewInitTask on a new thread.
 * loadWallList and loadBannerList post the same device-info request and store the parsed arrays on
 * the view, and AppViewUpdater then swaps the loading view for the error view or the content.
 * While the view is attached, a daemon Timer runs AppRefreshTimerTask at the period kept in Rms.
 */
package com.pm.window.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pm.window.listener.OnEndListener;
import com.pm.window.main.BigViewActivity;
import com.pm.window.tool.Diary;
import com.pm.window.tool.LoadDateService;
import com.pm.window.tool.Rms;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppView extends RelativeLayout{

	/**
	 * Inflated without a parent so init and AppViewUpdater can add and remove them from root
	 * freely.
	 */
	View loadingView, errorView;
	/**
	 * Set by init; it picks request type 1 or 2 in both loads and which completion flag
	 * AppViewUpdater clears.
	 */
	boolean isGame;

	/**
	 * Stays null until a load succeeds; AppViewUpdater shows the error view while it is null.
	 */
	JSONArray wallList;
	GridView[] gridViews;

	/**
	 * Matched by index: AppViewUpdater gives item i the title of wall entry i.
	 */
	View[] itemViews;
	TextView[] itemTitles;
	Context context;

	RelativeLayout root;

	// banner
	ImageView bannerView;
	JSONArray bannerList;
	Bitmap bannerBitmap;
	AppViewHandler bannerHandler;
	LoadDateService loadService;

	Handler handler;
	LinearLayout itemContainer;

	private Timer timer;
	private TimerTask pollTask;
	Rms rms;
	boolean hasFocus = true;

	public AppView(Context context) {
		super(context);

		rms = new Rms(context);

		handler = new Handler();
		this.context = context;
		// With a non-null root the inflater attaches the layout to this view and returns that
		// root, so root is this view itself.
		root = (RelativeLayout) LayoutInflater.from(context).inflate(
				BigViewActivity.res.getLayoutId("juzipm_view_app"), this);

		loadingView = LayoutInflater.from(context).inflate(
				BigViewActivity.res.getLayoutId("juzipm_loadview"), null);
		errorView = LayoutInflater.from(context).inflate(
				BigViewActivity.res.getLayoutId("juzipm_errorview"), null);
		loadService = new LoadDateService();

		bannerHandler = new AppViewHandler(this);
	}

	/**
	 * Posts GetWallList with the uid saved in Rms, or 0 when none is saved. A JSON error while
	 * building still posts the fields set so far; a null or unparsable reply leaves wallList as it
	 * was.
	 */
	static void loadWallList(AppView view) {
		JSONObject object = new JSONObject();
		try {
			object.put("imei", BigViewActivity.pinfo.getImei());
			object.put("imsi", BigViewActivity.pinfo.getImsi());
			object.put("appid", BigViewActivity.pinfo.getAppk());
			object.put("mkt", BigViewActivity.pinfo.getMkt());
			object.put("vsdk", BigViewActivity.pinfo.getVersionSDK());
			object.put("pt", 1);
			object.put("stropt", BigViewActivity.pinfo.getStrOpt());
			if (view.rms.loadUser("uid") == null)
				object.put("uid", 0);
			else
				object.put("uid", view.rms.loadUser("uid"));
			// 1 = games, 2 = apps
			if (view.isGame)
				object.put("type", 1);
			else
				object.put("type", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = view.loadService.postData("GetWallList",
				object.toString());
		if (result != null) {
			try {
				JSONObject resultJson = new JSONObject(result);
				// wallList is assigned before juzi is read, so a reply without juzi still updates
				// the list while JUZI keeps its old value.
				if ("0000".endsWith(resultJson.getString("code"))) {
					view.wallList = resultJson.getJSONArray("wall");
					BigViewActivity.JUZI = resultJson.getInt("juzi");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same request as loadWallList but posted as GetBannerList; a passing reply also stores the
	 * refresh period in Rms, which the next attach uses for its timer.
	 */
	static void loadBannerList(AppView view) {
		JSONObject object = new JSONObject();
		try {
			object.put("imei", BigViewActivity.pinfo.getImei());
			object.put("imsi", BigViewActivity.pinfo.getImsi());
			object.put("appid", BigViewActivity.pinfo.getAppk());
			object.put("mkt", BigViewActivity.pinfo.getMkt());
			object.put("vsdk", BigViewActivity.pinfo.getVersionSDK());
			object.put("pt", 1);
			object.put("stropt", BigViewActivity.pinfo.getStrOpt());
			if (view.rms.loadUser("uid") == null)
				object.put("uid", 0);
			else
				object.put("uid", view.rms.loadUser("uid"));
			if (view.isGame)
				object.put("type", 1);
			else
				object.put("type", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = view.loadService.postData("GetBannerList",
				object.toString());
		if (result != null) {
			try {
				JSONObject resultJson = new JSONObject(result);
				if ("0000".endsWith(resultJson.getString("code"))) {
					view.bannerList = resultJson.getJSONArray("banner");
					// server sends seconds, stored as milliseconds
					view.rms.saveTimer(resultJson.getInt("timer") * 1000);
					BigViewActivity.JUZI = resultJson.getInt("juzi");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean init(boolean isGame) {
		this.isGame = isGame;

		// Removing both first lets init run again without adding loadingView twice, since adding a
		// view that already has a parent throws.
		root.removeView(errorView);
		root.removeView(loadingView);

		root.addView(loadingView);
		new Thread(new AppViewInitTask(this)).start();

		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first poll runs after 1 s. After that, polls repeat every stored period in
		// milliseconds, and Timer rejects a period that is not positive. A cancelled timer takes
		// no task, so each attach polls on a new timer and task. A daemon timer thread does not
		// keep the process alive on its own.
		timer = new Timer(true);
		pollTask = new AppRefreshTimerTask(this);
		timer.schedule(pollTask,
				1000L, rms.loadTimer());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops further polls; the next attach builds a new timer.
		timer.cancel();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		Diary.out("===onWindowFocusChanged===");
		this.hasFocus = hasWindowFocus;
	}

	/**
	 * Touches views, so it must be run on the UI thread.
	 */
	final Runnable refreshRunnable = new AppViewUpdater(this);

	final OnEndListener endListener = new AppViewEndListener(this);

	final AdapterView.OnItemClickListener itemClickListener = new AppItemClickListener(this);

	final View.OnClickListener bannerClickListener = new AppClickListener(this);

	/**
	 * Index into bannerList of the banner whose cached icon AppViewUpdater shows; starts at 0.
	 */
	int bannerIndex = 0;
}
