/*
 * Holds the state of the user screens and the network calls behind them: login, registration, and
 * the paged download and exchange record lists. Each request posts a JSON body of device fields
 * taken from BigViewActivity.pinfo. A "0000" code means success and also updates
 * BigViewActivity.JUZI from the juzi field. Screen changes go through sendState to UserHandler,
 * which fills the view fields declared here. The list loaders share page, dataArray and reachedEnd
 * with RefreshTask and AdapterUpdater.
 */
package com.pm.window.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pm.window.adapter.DownUserAdapter;
import com.pm.window.adapter.ExchangeUserAdapter;
import com.pm.window.pulltorefresh.PullToRefreshListView;
import com.pm.window.tool.LoadDateService;
import com.pm.window.tool.Rms;
import com.pm.window.tool.ToolUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActivity extends Activity {
	/**
	 * Next page number sent by both list loaders. It starts at 0 until resetPage sets it to 1, and
	 * each successful load adds one.
	 */
	int page;
	ExchangeUserAdapter exchangeAdapter;
	TextView balanceText, juziText, titleText;
	Rms rms;
	LoadDateService loadService;
	ImageView backButton, registerBack, downBack;
	View landView, loadingView;
	View loginButton, registerButton, toRegisterButton;
	EditText loginUsername, loginPassword;
	EditText registerUsername, registerPassword, registerConfirm;
	View registerView, recordView, downView, exchangeView, recordLayout, downloadLayout, recordButton;
	/**
	 * Last page received by a list loader. It is written on the loading thread and read on the UI
	 * thread by AdapterUpdater, and is null after a failed load or after the last page.
	 */
	JSONArray dataArray;
	ListView listView;
	PullToRefreshListView pullListView;
	DownUserAdapter downAdapter;
	Context context;
	/**
	 * Set when the server answers with code "0002", meaning there is no further page. It is
	 * cleared at the start of every load.
	 */
	boolean reachedEnd;
	/**
	 * UserHandler attaches this listener to the back buttons, the to-register button and the
	 * record rows. loginClickListener goes on the login button, and registerClickListener goes on
	 * the register button.
	 */
	View.OnClickListener mainClickListener = new UserClickListener(this);
	View.OnClickListener loginClickListener = new RegisterClickListener(this);
	View.OnClickListener registerClickListener = new ResetClickListener(this);
	
	ProgressDialog progressDialog;
	
	final void loadExchangeList() {
		JSONObject json = new JSONObject();
		// Cleared first, so a null response or an unknown code leaves dataArray null and
		// reachedEnd false.
		reachedEnd = false;
		dataArray = null;
		try {
			json.put("imei", BigViewActivity.pinfo.getImei());
			json.put("imsi", BigViewActivity.pinfo.getImsi());
			json.put("appid", BigViewActivity.pinfo.getAppk());
			json.put("mkt", BigViewActivity.pinfo.getMkt());
			json.put("vsdk", BigViewActivity.pinfo.getVersionSDK());
			json.put("pt", 1);
			json.put("page", page);
			// A user who has neither logged in nor registered has no stored uid, so 0 is sent
			// instead.
			if(rms.loadUser("uid") == null){
				json.put("uid", 0);
			}else{
				json.put("uid", rms.loadUser("uid"));
			}
			json.put("stropt", BigViewActivity.pinfo.getStrOpt());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String data = loadService.postData_prize("GetExchangeList", json.toString());
		if(data != null){
			try {
				JSONObject dataJson = new JSONObject(data);
				// Success here also requires a data field. A "0000" answer without data changes
				// nothing, and page stays as it is.
				if("0000".endsWith(dataJson.getString("code")) && dataJson.has("data")) {
					dataArray = dataJson.getJSONArray("data");
					// Advanced only on success, so a failed request asks for the same page again
					// next time.
					page++;
					BigViewActivity.JUZI = dataJson.getInt("juzi");
				} else if ("0002".endsWith(dataJson.getString("code"))) {
					// no more pages
					dataArray = null;
					reachedEnd = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Queues a screen change on UserHandler, so this can be called from a worker thread. The
	 * handler applies the change later, on the thread that created the activity.
	 */
	final void sendState(int state){
		Message msg = new Message();
		msg.what = state;
		handler.sendMessage(msg);
	}
	
	/**
	 * Posts the credentials to UserLogin. On success it stores the username and the uid that later
	 * list requests send, updates the balance and switches to the record view. On failure it shows
	 * the server's msg text as a tip.
	 */
	final void login(String username, String password) {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", BigViewActivity.pinfo.getImei());
			json.put("imsi", BigViewActivity.pinfo.getImsi());
			json.put("appid", BigViewActivity.pinfo.getAppk());
			json.put("mkt", BigViewActivity.pinfo.getMkt());
			json.put("vsdk", BigViewActivity.pinfo.getVersionSDK());
			json.put("pt", 1);
			json.put("username", username);
			json.put("password", password);
			json.put("stropt", BigViewActivity.pinfo.getStrOpt());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String data = loadService.postData_user("UserLogin", json.toString());
		if(data != null){
			try {
				JSONObject dataJson = new JSONObject(data);
				if("0000".endsWith(dataJson.getString("code"))) {
					rms.saveUser("username", dataJson.getString("username"));
					rms.saveUser("uid", dataJson.getString("uid"));
					BigViewActivity.JUZI = dataJson.getInt("juzi");
					// user record view
					sendState(3);
					BigViewActivity.complete_user = false;
					// toggleSoftInput flips the keyboard state, so it is called only while
					// isActive reports an active input. This closes the keyboard that the login
					// form left open.
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if(inputManager.isActive()){
						inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				} else {
					ToolUtil.showTip(context, dataJson.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	// Resets paging to the first page.
	final void resetPage(int unused) {
		// The argument is ignored. After a reset, the next load requests page 1 and, if it
		// succeeds, leaves page at 2.
		page = 1;
	}
	
	/**
	 * Same request and handling as login, but posted to UserReg. On success the keyboard is not
	 * touched.
	 */
	final void register(String username, String password) {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", BigViewActivity.pinfo.getImei());
			json.put("imsi", BigViewActivity.pinfo.getImsi());
			json.put("appid", BigViewActivity.pinfo.getAppk());
			json.put("mkt", BigViewActivity.pinfo.getMkt());
			json.put("vsdk", BigViewActivity.pinfo.getVersionSDK());
			json.put("pt", 1);
			json.put("username", username);
			json.put("password", password);
			json.put("stropt", BigViewActivity.pinfo.getStrOpt());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String data = loadService.postData_user("UserReg", json.toString());
		if(data != null){
			try {
				JSONObject dataJson = new JSONObject(data);
				if("0000".endsWith(dataJson.getString("code"))) {
					rms.saveUser("username", dataJson.getString("username"));
					rms.saveUser("uid", dataJson.getString("uid"));
					// user record view
					sendState(3);
					BigViewActivity.complete_user = false;
					BigViewActivity.JUZI = dataJson.getInt("juzi");
				} else {
					ToolUtil.showTip(context, dataJson.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Dismisses any dialog still showing before creating a new one, so only one is open at a time.
	 * The last argument lets the user cancel it.
	 */
	final void showProgress() {
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		progressDialog = ProgressDialog.show(context, "", "\u6b63\u5728\u8bbf\u95ee\u7f51\u7edc,\u8bf7\u7a0d...", false, true);
	}
	
	final void loadDownloadList() {
		JSONObject json = new JSONObject();
		reachedEnd = false;
		dataArray = null;
		try {
			json.put("imei", BigViewActivity.pinfo.getImei());
			json.put("imsi", BigViewActivity.pinfo.getImsi());
			json.put("appid", BigViewActivity.pinfo.getAppk());
			json.put("mkt", BigViewActivity.pinfo.getMkt());
			json.put("vsdk", BigViewActivity.pinfo.getVersionSDK());
			json.put("pt", 1);
			json.put("page", page);
			if(rms.loadUser("uid") == null){
				json.put("uid", 0);
			}else{
				json.put("uid", rms.loadUser("uid"));
			}
			json.put("stropt", BigViewActivity.pinfo.getStrOpt());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Same flow as loadExchangeList, but sent through postData to GetDownLoadList.
		String data = loadService.postData("GetDownLoadList", json.toString());
		if(data != null){
			try {
				JSONObject dataJson = new JSONObject(data);
				if("0000".endsWith(dataJson.getString("code"))) {
					// A "0000" answer without data makes getJSONArray throw here. The catch then
					// leaves dataArray null and page unchanged.
					dataArray = dataJson.getJSONArray("data");
					page++;
					BigViewActivity.JUZI = dataJson.getInt("juzi");
				} else if ("0002".endsWith(dataJson.getString("code"))) {
					// no more pages
					dataArray = null;
					reachedEnd = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		rms = new Rms(this);
		loadService = new LoadDateService();
		// Chooses the first screen by whether a uid is stored: none shows the login view (state
		// 1), and a stored uid shows the record view (state 3). The message is handled only after
		// onCreate returns.
		if(rms.loadUser("uid") == null){
			// login view
			sendState(1);
		}else{
			// user record view
			sendState(3);
		}
	}
	
	/**
	 * Created by the field initializer while the activity is being constructed, so it already
	 * exists when onCreate calls sendState. It is bound to the Looper of the constructing thread.
	 */
	private UserHandler handler = new UserHandler(this);
}
