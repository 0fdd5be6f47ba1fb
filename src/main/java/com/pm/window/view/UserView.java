/*
 * Shows the user tab: a loading view while the prize list is fetched, then content set up by
 * UserViewUpdateTask, plus an exchange dialog. The constructor already shows the loading view;
 * init removes both status views, adds the loading view back and starts UserViewInitTask on a new
 * thread. loadPrizeList posts device info and the saved uid as GetPrizeList and keeps the returned
 * array and juzi count, and onReturn redraws that count.
 */
package com.pm.window.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pm.window.main.BigViewActivity;
import com.pm.window.tool.Diary;
import com.pm.window.tool.LoadDateService;
import com.pm.window.tool.Rms;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserView extends RelativeLayout {
	Rms rms;

	Context context;
	LoadDateService loadService;
	Handler handler;
	RelativeLayout root;
	View loadingView, errorView;

	GridView gridView;

	// record
	TextView juziView;

	// exchange
	Dialog exchangeDialog;
	Button exchangeButton;

	/**
	 * Taken from the reply's "wall" array; stays null until a load passes the code check.
	 */
	JSONArray prizeList;

	public UserView(Context context) {
		super(context);
		rms = new Rms(context);
		this.context = context;
		loadService = new LoadDateService();
		handler = new Handler();
		root = (RelativeLayout) LayoutInflater.from(context).inflate(
				BigViewActivity.res.getLayoutId("juzipm_view_user"), this);

		loadingView = LayoutInflater.from(context).inflate(
				BigViewActivity.res.getLayoutId("juzipm_loadview"), null);
		errorView = LayoutInflater.from(context).inflate(
				BigViewActivity.res.getLayoutId("juzipm_errorview"), null);

		// Shown from construction, so init removes it before adding it again.
		root.addView(loadingView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * Any showing dialog is dismissed before the field is replaced, so at most one exchange dialog
	 * from this view stays on screen; button1 in it gets UserDismissClickListener.
	 */
	static void showExchangeDialog(UserView view) {
		if (view.exchangeDialog != null && view.exchangeDialog.isShowing())
			view.exchangeDialog.dismiss();
		view.exchangeDialog = new Dialog(view.context,
				android.R.style.Theme_Translucent_NoTitleBar);
		View dialogView = LinearLayout.inflate(view.context,
				BigViewActivity.res.getLayoutId("juzipm_exchange_point"), null);
		dialogView.findViewById(BigViewActivity.res.getId("button1"))
				.setOnClickListener(new UserDismissClickListener(view));
		view.exchangeDialog.setContentView(dialogView);
		view.exchangeDialog.show();
	}

	/**
	 * Unlike the app requests this one sends no type field and goes through postData_prize; a null
	 * or unparsable reply leaves prizeList unchanged.
	 */
	static void loadPrizeList(UserView view) {
		Diary.out("===getPrizeDate====");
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = view.loadService.postData_prize("GetPrizeList",
				object.toString());
		if (result != null) {
			try {
				JSONObject resultJson = new JSONObject(result);
				if ("0000".endsWith(resultJson.getString("code"))) {
					view.prizeList = resultJson.getJSONArray("wall");
					BigViewActivity.JUZI = resultJson.getInt("juzi");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean init() {
		// Removing both first lets init run again without adding the loading view twice.
		root.removeView(errorView);
		root.removeView(loadingView);

		root.addView(loadingView);
		new Thread(new UserViewInitTask(this)).start();

		return true;
	}

	/**
	 * Touches views, so it must run on the UI thread.
	 */
	final Runnable refreshRunnable = new UserViewUpdateTask(this);

	final AdapterView.OnItemClickListener itemClickListener = new UserItemClickListener(this);

	final OnClickListener clickListener = new UserActivityClickListener(this);

	public void onReturn() {
		// Does nothing until juziView has been set.
		if (juziView != null)
			juziView.setText(BigViewActivity.JUZI + "");
	}
}
