/*
 * Shows one wall item on one of three screens, chosen by the "state" extra that onCreate reads:
 * app details, a download screen, or a banner grid. onCreate parses the "data" extra into appData
 * or bannerData and queues a state number to ContentHandler through sendState. The show methods
 * swap the window content and start worker threads (ImageLoadTask, DownloadStartTask,
 * ContentInitTask). loadBannerDetail and loadDownloadUrl do blocking posts through LoadDateService
 * and leave their results in wallArray and downloadData. showDownView reads nameView and legView,
 * so showContentView must run before it.
 */
package com.pm.window.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pm.window.listener.OnDownListener;
import com.pm.window.listener.OnEndListener;
import com.pm.window.tool.Diary;
import com.pm.window.tool.Downloader;
import com.pm.window.tool.LoadDateService;
import com.pm.window.tool.Rms;
import com.pm.window.tool.ToolUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告墙内容
 * 
 */
public class ContentActivity extends Activity {
    /**
     * Static, so one Downloader is shared by every instance of this activity; onCreate creates it
     * only when none exists yet, bound to the context of that instance.
     */
    static Downloader downloader;

    /**
     * loadView is inflated in onCreate's banner branch and again in showDownView; showBannerView
     * adds whichever instance is current to its layout.
     */
    View bannerView, contentView, downView, loadView;
    ImageView backView, iconView, screenshotView1, screenshotView2, downloadIconView;
    TextView nameView, legView, dlcntView, versionView, introView, commentView,
            downloadTitleView, downloadLegView, downloadStatusView, bonusView, labelView;
    ImageView starViews[];
    ProgressBar progressBar;
    Context context;
    Bitmap bitmap1, bitmap2;
    LoadDateService loadService;
    Rms rms;
    View.OnClickListener clickListener = new ContentClickListener(this);
    View relativeLayout;
    /**
     * appData holds the parsed "data" extra for the detail state; downloadData holds the whole
     * GetDownloadUrl response once its code matches.
     */
    JSONObject appData, downloadData;
    /**
     * Filled only by loadBannerDetail, and null until a matching response arrives.
     */
    JSONArray wallArray;

    int type;
    GridView gridView1, gridView2;

    /**
     * Created at construction, so it exists before onCreate calls sendState.
     */
    private ContentHandler handler = new ContentHandler(this);

    JSONObject bannerData;

    /**
     * Blocking network call: builds the device fields from BigViewActivity.pinfo plus the banner
     * id, posts to GetBannerDetail and keeps only the "wall" array.
     */
    void loadBannerDetail() {
        JSONObject request = new JSONObject();
        try {
            request.put("imei", BigViewActivity.pinfo.getImei());
            request.put("imsi", BigViewActivity.pinfo.getImsi());
            request.put("appid", BigViewActivity.pinfo.getAppk());
            request.put("mkt", BigViewActivity.pinfo.getMkt());
            request.put("vsdk", BigViewActivity.pinfo.getVersionSDK());
            request.put("pt", 1);
            request.put("stropt", BigViewActivity.pinfo.getStrOpt());
            // bannerData must be parsed before this call; if it is null or has no integer "id",
            // the catch prints the error and the request is posted without bid, btype and uid.
            request.put("bid", bannerData.getInt("id"));
            request.put("btype", 2);
            // A user with no stored uid is sent as uid 0.
            if (rms.loadUser("uid") == null) {
                request.put("uid", 0);
            } else {
                request.put("uid", rms.loadUser("uid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String response = loadService.postData("GetBannerDetail", request.toString());
        if (response != null) {
            try {
                JSONObject result = new JSONObject(response);
                // The check passes when "0000" ends with the returned code, e.g. "0000"; on any
                // other code, a null response or bad JSON, wallArray keeps its previous value.
                if ("0000".endsWith(result.getString("code"))) {
                    wallArray = result.getJSONArray("wall");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps state in the what field of a Message, so ContentHandler receives it later instead of
     * this method acting on it; onCreate sends 1 for the detail state and 3 for the banner state.
     */
    final void sendState(final int state) {
        Message msg = new Message();
        msg.what = state;
        handler.sendMessage(msg);
    }

    /**
     * Attached to the banner grid in showBannerView.
     */
    AdapterView.OnItemClickListener gridItemClickListener = new JsonItemClickListener(this);
    
    AdapterView.OnItemClickListener bannerItemClickListener = new JsonDataItemClickListener(this);
    
    OnEndListener endListener = new ConnectionEndListener(this);
    
    OnDownListener downListener = new DownloadListener(this);

    /**
     * Replaces the window content with the detail layout, binds views by resource name through
     * BigViewActivity.res and fills them from appData; one catch covers every filling step, so a
     * missing or mistyped key stops the filling at that point.
     */
    void showContentView() {
        contentView = LayoutInflater.from(context)
                .inflate(BigViewActivity.res.getLayoutId("juzipm_view_app_content"), null);
        setContentView(contentView);
        backView = (ImageView) contentView.findViewById(BigViewActivity.res.getId("imageView1"));
        backView.setOnClickListener(clickListener);
        relativeLayout = contentView.findViewById(BigViewActivity.res.getId("relativeLayout3"));
        relativeLayout.setOnClickListener(clickListener);
        iconView = (ImageView) contentView.findViewById(BigViewActivity.res.getId("imageView2"));
        screenshotView1 = (ImageView) contentView.findViewById(BigViewActivity.res.getId("imageView3"));
        screenshotView2 = (ImageView) contentView.findViewById(BigViewActivity.res.getId("imageView4"));
        nameView = (TextView) contentView.findViewById(BigViewActivity.res.getId("textView2"));
        legView = (TextView) contentView.findViewById(BigViewActivity.res.getId("textView9"));
        dlcntView = (TextView) contentView.findViewById(BigViewActivity.res.getId("textView3"));
        versionView = (TextView) contentView.findViewById(BigViewActivity.res.getId("textView4"));
        labelView = (TextView) contentView.findViewById(BigViewActivity.res.getId("textView5"));
        commentView = (TextView) contentView.findViewById(BigViewActivity.res.getId("textView6"));
        introView = (TextView) contentView.findViewById(BigViewActivity.res.getId("textView8"));
        bonusView = (TextView) contentView.findViewById(BigViewActivity.res.getId("textView10"));
        starViews = new ImageView[5];
        starViews[0] = (ImageView) contentView.findViewById(BigViewActivity.res.getId("icon1"));
        starViews[1] = (ImageView) contentView.findViewById(BigViewActivity.res.getId("icon2"));
        starViews[2] = (ImageView) contentView.findViewById(BigViewActivity.res.getId("icon3"));
        starViews[3] = (ImageView) contentView.findViewById(BigViewActivity.res.getId("icon4"));
        starViews[4] = (ImageView) contentView.findViewById(BigViewActivity.res.getId("icon5"));
        try {
            // Icons and screenshots are loaded from SD card paths given in appData.
            iconView.setImageBitmap(ToolUtil.getBitmapFromSDCard(appData.getString("icon")));
            nameView.setText(appData.getString("name"));
            legView.setText(appData.getString("leg"));
            // The text is set before this check, so a hidden leg still holds "null", and
            // showDownView compares that text to hide its own leg view.
            if ("null".endsWith(appData.getString("leg"))) {
                legView.setVisibility(View.GONE);
            } else {
                legView.setVisibility(View.VISIBLE);
                legView.setText(appData.getString("leg"));
            }
            dlcntView.setText(appData.getString("dlcnt"));
            versionView.setText(appData.getString("version"));
            // Here the label itself must end with "null"; e.g. "null" clears the text.
            if (appData.getString("label").endsWith("null")) {
                labelView.setText("");
            } else {
                labelView.setText(appData.getString("label"));
            }
            commentView.setText(appData.getString("comment"));
            introView.setText(appData.getString("introl"));
            // juzi 0 shows the plain install text; e.g. juzi 5 shows the bonus text with 5.
            if (appData.getInt("juzi") == 0) {
                bonusView.setText("下载安装应用");
            } else {
                bonusView.setText("安装送" + appData.getString("juzi") + "个桔子");
            }
            // remember the ids of all apps whose details were shown
            if (rms.loadUser("adcpc") == null) {
                // Ids build up comma-separated: a stored "12" plus id 15 gives "12,15", and
                // viewing the same app again appends its id again.
                rms.saveUser("adcpc", appData.getString("id"));
            } else {
                String shownIds = rms.loadUser("adcpc") + "," + appData.getString("id");
                rms.saveUser("adcpc", shownIds);
            }
            // Stars fill slots 0 to star-1 of the five slots, e.g. star 3 sets icon1 to icon3; a
            // count over five throws here and skips the screenshot steps.
            int stars = appData.getInt("star");
            for (int index = 0; index < stars; index++) {
                starViews[index].setImageResource(BigViewActivity.res.getDrawableId("juzipm_icon_stars"));
            }
            // sch is a comma-separated list of paths; only the first two are shown here, and the
            // full array goes to ImageLoadTask.
            String[] screenshots = appData.getString("sch").split(",");
            bitmap1 = ToolUtil.getBitmapFromSDCard(screenshots[0]);
            // A screenshot not yet on the card leaves the view as laid out.
            if (bitmap1 != null) {
                screenshotView1.setImageBitmap(bitmap1);
            }
            if (screenshots.length > 1) {
                bitmap2 = ToolUtil.getBitmapFromSDCard(screenshots[1]);
                if (bitmap2 != null) {
                    screenshotView2.setImageBitmap(bitmap2);
                }
            }
            new Thread(new ImageLoadTask(this, screenshots)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title and leg are copied from nameView and legView, which are null until showContentView
     * has run.
     */
    void showDownView() {
        downView = LayoutInflater.from(context)
                .inflate(BigViewActivity.res.getLayoutId("juzipm_view_app_down"), null);
        setContentView(downView);
        // A fresh loadView is inflated and laid over the down layout.
        loadView = LayoutInflater.from(context).inflate(BigViewActivity.res.getLayoutId("juzipm_loadview"), null);
        ((RelativeLayout) downView).addView(loadView);
        backView = (ImageView) downView.findViewById(BigViewActivity.res.getId("imageView1"));
        backView.setOnClickListener(clickListener);
        downloadIconView = (ImageView) downView.findViewById(BigViewActivity.res.getId("imageView2"));
        try {
            downloadIconView.setImageBitmap(ToolUtil.getBitmapFromSDCard(appData.getString("icon")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        gridView1 = (GridView) downView.findViewById(BigViewActivity.res.getId("gridView1"));
        downloadTitleView = (TextView) downView.findViewById(BigViewActivity.res.getId("textView2"));
        downloadTitleView.setText(nameView.getText());
        downloadStatusView = (TextView) downView.findViewById(BigViewActivity.res.getId("textView4"));
        downloadStatusView.setText("已添加到下载任务中");
        downloadLegView = (TextView) downView.findViewById(BigViewActivity.res.getId("textView9"));
        // e.g. a leg stored as "null" was hidden on the detail screen and is hidden here too.
        if ("null".endsWith(legView.getText().toString())) {
            downloadLegView.setVisibility(View.GONE);
        } else {
            downloadLegView.setVisibility(View.VISIBLE);
            downloadLegView.setText(legView.getText());
        }
        progressBar = (ProgressBar) downView.findViewById(BigViewActivity.res.getId("progressBar1"));
        // The download worker starts last, after every view of this screen is bound.
        new Thread(new DownloadStartTask(this)).start();
    }

    /**
     * Needs a loadView inflated by onCreate's banner branch; addView throws if that view already
     * has a parent.
     */
    void showBannerView() {
        bannerView = LayoutInflater.from(context)
                .inflate(BigViewActivity.res.getLayoutId("juzipm_view_app_banner"), null);
        setContentView(bannerView);
        ((RelativeLayout) bannerView).addView(loadView);
        // Views are bound here on the UI thread: a worker thread may not touch a shown view.
        gridView2 = (GridView) bannerView.findViewById(BigViewActivity.res.getId("gridView1"));
        try {
            ((TextView) bannerView.findViewById(BigViewActivity.res.getId("textView1")))
                    .setText(bannerData.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        gridView2.setOnItemClickListener(gridItemClickListener);
        backView = (ImageView) bannerView.findViewById(BigViewActivity.res.getId("imageView1"));
        backView.setOnClickListener(clickListener);
        // ContentInitTask starts only after the grid listener and the back button are set.
        new Thread(new ContentInitTask(this)).start();
    }

    /**
     * Runs off the UI thread. On a matching code it keeps the whole response in downloadData, and
     * "stype" comes from the "sty" extra.
     */
    void loadDownloadUrl() {
        JSONObject request = new JSONObject();
        try {
            request.put("imei", BigViewActivity.pinfo.getImei());
            request.put("imsi", BigViewActivity.pinfo.getImsi());
            request.put("appid", BigViewActivity.pinfo.getAppk());
            request.put("mkt", BigViewActivity.pinfo.getMkt());
            request.put("vsdk", BigViewActivity.pinfo.getVersionSDK());
            request.put("pt", 1);
            request.put("stype", type);
            request.put("stropt", BigViewActivity.pinfo.getStrOpt());
            // appData must hold an integer "id"; otherwise the catch skips adid and uid and the
            // request is still posted.
            request.put("adid", appData.getInt("id"));
            if (rms.loadUser("uid") == null) {
                request.put("uid", 0);
            } else {
                request.put("uid", rms.loadUser("uid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String response = loadService.postData("GetDownloadUrl", request.toString());
        if (response != null) {
            try {
                JSONObject result = new JSONObject(response);
                // Same "0000" ends-with check; on failure downloadData keeps its previous value.
                if ("0000".endsWith(result.getString("code"))) {
                    downloadData = result;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ContentActivity.this;
        // "state", "data" and "sty" are all read from these extras.
        Bundle extras = getIntent().getExtras();

        rms = new Rms(ContentActivity.this);
        loadService = new LoadDateService();

        if (downloader == null) {
            downloader = new Downloader(context);
        }

        type = extras.getInt("sty");
        // State 1 parses appData and queues message 1; state 2 inflates loadView, parses
        // bannerData and queues message 3; any other state queues nothing.
        if (extras.getInt("state") == 1) {
            try {
                appData = new JSONObject(extras.getString("data"));
                Diary.out("content_data = " + appData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent even when parsing failed, in which case appData stays null.
            sendState(1);
        } else if (extras.getInt("state") == 2) {
            loadView = LayoutInflater.from(context).inflate(BigViewActivity.res.getLayoutId("juzipm_loadview"), null);
            try {
                bannerData = new JSONObject(extras.getString("data"));
                Diary.out("banner_data = " + bannerData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendState(3);
        }

    }

}
