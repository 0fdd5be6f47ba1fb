/*
 * Lets the user trade juzi for one item passed as JSON in the "data" extra. onCreate parses the
 * item and queues message 1 to ExchangeHandler. showExchangeView fills in name, price, icon and
 * balance, picks the account hint from the item type and wires ExchangeSubmitListener to the
 * button. requestExchange is a blocking post to "Exchange": it dismisses the progress dialog,
 * updates BigViewActivity.JUZI on success and queues message 2.
 */
package com.pm.window.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pm.window.tool.Diary;
import com.pm.window.tool.LoadDateService;
import com.pm.window.tool.Rms;
import com.pm.window.tool.ToolUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换充值
 * 
 */
public class ExchangeActivity extends Activity {
    View contentView, submitButton;
    ImageView backView, iconView;
    TextView nameText, priceText, balanceText;
    EditText accountInput;
    Context context;
    ProgressDialog progressDialog;

    Rms rms;
    LoadDateService loadService;

    /**
     * Parsed once in onCreate; stays null if the extra is not valid JSON.
     */
    JSONObject itemData;

    View.OnClickListener exchangeClickListener = new ExchangeClickListener(this);

    /**
     * One catch covers the filling steps, so a missing key leaves later views unfilled, but the
     * submit button is still wired afterwards.
     */
    void showExchangeView() {
        contentView = LayoutInflater.from(context)
                .inflate(BigViewActivity.res.getLayoutId("juzipm_view_user_exchange"), null);
        setContentView(contentView);
        backView = (ImageView) contentView.findViewById(BigViewActivity.res.getId("imageView1"));
        backView.setOnClickListener(exchangeClickListener);
        nameText = (TextView) contentView.findViewById(BigViewActivity.res.getId("textView5"));
        priceText = (TextView) contentView.findViewById(BigViewActivity.res.getId("textView7"));
        iconView = (ImageView) contentView.findViewById(BigViewActivity.res.getId("imageView2"));
        balanceText = (TextView) contentView.findViewById(BigViewActivity.res.getId("textView2"));
        accountInput = (EditText) contentView.findViewById(BigViewActivity.res.getId("editText1"));
        try {
            Diary.out("icon = " + itemData);
            nameText.setText(itemData.getString("name"));
            priceText.setText(itemData.getString("price"));
            // The balance shows the shared BigViewActivity.JUZI value.
            balanceText.setText(BigViewActivity.JUZI + "");
            iconView.setImageBitmap(ToolUtil.getBitmapFromSDCard(itemData.getString("icon")));
            // Types 2 and 4 share the account hint; any other type keeps the hint from the layout.
            if (itemData.getInt("type") == 1) {
                accountInput.setHint("请输入手机号码");
            } else if (itemData.getInt("type") == 2) {
                accountInput.setHint("请输入账号");
            } else if (itemData.getInt("type") == 3) {
                accountInput.setHint("请输入QQ号");
            } else if (itemData.getInt("type") == 4) {
                accountInput.setHint("请输入账号");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitButton = contentView.findViewById(BigViewActivity.res.getId("button1"));
        submitButton.setOnClickListener(new ExchangeSubmitListener(this));
    }

    /**
     * Dismisses any dialog still showing, so only one is held; the new dialog can be cancelled by
     * the user.
     */
    void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(context, "", "正在访问网络,请稍...", false, true);
    }

    /**
     * Sends the item id as pid and the typed account as cond, with the device fields and uid 0
     * when none is stored.
     */
    void requestExchange() {
        Diary.out("===getPrizeDate====");
        JSONObject request = new JSONObject();
        try {
            request.put("imei", BigViewActivity.pinfo.getImei());
            request.put("imsi", BigViewActivity.pinfo.getImsi());
            request.put("appid", BigViewActivity.pinfo.getAppk());
            request.put("mkt", BigViewActivity.pinfo.getMkt());
            request.put("vsdk", BigViewActivity.pinfo.getVersionSDK());
            request.put("pt", 1);
            request.put("pid", itemData.getInt("id"));
            request.put("cond", accountInput.getText().toString());
            request.put("stropt", BigViewActivity.pinfo.getStrOpt());
            if (rms.loadUser("uid") == null) {
                request.put("uid", 0);
            } else {
                request.put("uid", rms.loadUser("uid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String response = loadService.postData_prize("Exchange", request.toString());
        // The dialog is dismissed once the post returns, whether or not a response came back.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A null response shows no tip at all.
        if (response != null) {
            try {
                JSONObject result = new JSONObject(response);
                // Accepted when "0000" ends with the code; JUZI then takes the new balance from
                // the response.
                if ("0000".endsWith(result.getString("code"))) {
                    ToolUtil.showTip(context, "兑换成功");
                    BigViewActivity.JUZI = result.getInt("juzi");
                    // This runs off the UI thread, so the balance text is set through message 2.
                    Message msg = new Message();
                    msg.what = 2;
                    exchangeHandler.sendMessage(msg);
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is toggled only when an input method is active.
                    if (inputManager.isActive()) {
                        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    ToolUtil.showTip(context, "兑换失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ExchangeActivity.this;
        loadService = new LoadDateService();
        rms = new Rms(context);

        try {
            itemData = new JSONObject(getIntent().getExtras().getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The view is not built here; onCreate only queues message 1.
        Message msg = new Message();
        msg.what = 1;
        exchangeHandler.sendMessage(msg);
    }

    /**
     * Declared after onCreate but set at construction, so it exists before onCreate sends.
     */
    private ExchangeHandler exchangeHandler = new ExchangeHandler(this);

}
