/*
 * Builds each UserActivity screen from the code passed to sendState: 1 is login, 2 is register, 3
 * is the user record view, 4 is download records and 5 is exchange records. Each case inflates a
 * fresh layout, makes it the content view and stores its widgets in the activity's fields,
 * replacing the references left by the previous screen. The two list screens place a loading view
 * over the layout and start a loader thread. Codes outside 1 to 5 are ignored.
 */
package com.pm.window.main;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UserHandler extends Handler {
	
	private UserActivity activity;
	
	UserHandler(UserActivity a) {
		activity = a;
	}
	
	@Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1: // login view
        	activity.landView = LayoutInflater.from(activity.context).inflate(BigViewActivity.res.getLayoutId("juzipm_view_user_land"), null);
        	activity.setContentView(activity.landView);
        	activity.backButton = (ImageView)activity.landView.findViewById(BigViewActivity.res.getId("imageView1"));
        	// backButton and juziText are also set by the record view (case 3), so they always
        	// point at whichever of these screens was built last.
        	activity.backButton.setOnClickListener(activity.mainClickListener);
        	activity.juziText = (TextView)activity.landView.findViewById(BigViewActivity.res.getId("textView2"));
        	// Shows BigViewActivity.JUZI as it stands at the moment the screen is built.
        	activity.juziText.setText(BigViewActivity.JUZI + "");
        	activity.loginButton = activity.landView.findViewById(BigViewActivity.res.getId("button1"));
        	activity.loginButton.setOnClickListener(activity.loginClickListener);
        	activity.toRegisterButton = activity.landView.findViewById(BigViewActivity.res.getId("button2"));
        	activity.toRegisterButton.setOnClickListener(activity.mainClickListener);
        	activity.loginUsername = (EditText)activity.landView.findViewById(BigViewActivity.res.getId("editText1"));
        	activity.loginPassword = (EditText)activity.landView.findViewById(BigViewActivity.res.getId("editText2"));
            break;
        case 2: // register view
        	activity.registerView = LayoutInflater.from(activity.context).inflate(BigViewActivity.res.getLayoutId("juzipm_view_user_register"), null);
        	activity.setContentView(activity.registerView);
        	// The register screen's back button is stored as registerBack, not backButton.
        	activity.registerBack = (ImageView)activity.registerView.findViewById(BigViewActivity.res.getId("imageView1"));
        	activity.registerBack.setOnClickListener(activity.mainClickListener);
        	activity.registerUsername = (EditText)activity.registerView.findViewById(BigViewActivity.res.getId("editText1"));
        	activity.registerPassword = (EditText)activity.registerView.findViewById(BigViewActivity.res.getId("editText2"));
        	activity.registerConfirm = (EditText)activity.registerView.findViewById(BigViewActivity.res.getId("editText3"));
        	activity.juziText = (TextView)activity.registerView.findViewById(BigViewActivity.res.getId("textView2"));
        	activity.juziText.setText(BigViewActivity.JUZI + "");
        	activity.registerButton = activity.registerView.findViewById(BigViewActivity.res.getId("button1"));
        	// The register button is the only view in this handler that uses
        	// registerClickListener.
        	activity.registerButton.setOnClickListener(activity.registerClickListener);
            break;
        case 3: // user record view
        	activity.recordView = LayoutInflater.from(activity.context).inflate(BigViewActivity.res.getLayoutId("juzipm_view_user_recode"), null);
        	activity.setContentView(activity.recordView);
        	activity.juziText = (TextView)activity.recordView.findViewById(BigViewActivity.res.getId("textView2"));
        	activity.juziText.setText(BigViewActivity.JUZI + "");
        	activity.backButton = (ImageView)activity.recordView.findViewById(BigViewActivity.res.getId("imageView1"));
        	activity.backButton.setOnClickListener(activity.mainClickListener);
        	activity.recordLayout = activity.recordView.findViewById(BigViewActivity.res.getId("relativeLayout2"));
        	// Both rows and the button below all share mainClickListener with the back button.
        	activity.recordLayout.setOnClickListener(activity.mainClickListener);
        	activity.downloadLayout = activity.recordView.findViewById(BigViewActivity.res.getId("relativeLayout3"));
        	activity.downloadLayout.setOnClickListener(activity.mainClickListener);
        	activity.recordButton = activity.recordView.findViewById(BigViewActivity.res.getId("button1"));
        	activity.recordButton.setOnClickListener(activity.mainClickListener);
            break;
        case 4: // download record view
        	activity.downView = LayoutInflater.from(activity.context).inflate(BigViewActivity.res.getLayoutId("juzipm_view_user_recode_down"), null);
        	activity.setContentView(activity.downView);
        	activity.loadingView = LayoutInflater.from(activity.context).inflate(BigViewActivity.res.getLayoutId("juzipm_loadview"), null);
        	// The root of the download record layout is cast to RelativeLayout so the loading view
        	// can be added on top of it. Any other root type makes this cast fail.
        	RelativeLayout realLayout = (RelativeLayout)activity.downView;
        	realLayout.addView(activity.loadingView);
        	activity.downBack = (ImageView)activity.downView.findViewById(BigViewActivity.res.getId("imageView1"));
        	activity.downBack.setOnClickListener(activity.mainClickListener);
        	// The list loads on a new thread, which keeps the network call off this handler's
        	// thread. One thread starts each time this screen is built.
        	new Thread(new UserListLoader(activity)).start();
            break;
        case 5: // exchange record view
        	activity.exchangeView = LayoutInflater.from(activity.context).inflate(BigViewActivity.res.getLayoutId("juzipm_view_user_recode_exchange"), null);
        	activity.loadingView = LayoutInflater.from(activity.context).inflate(BigViewActivity.res.getLayoutId("juzipm_loadview"), null);
        	RelativeLayout parentLayout = (RelativeLayout)activity.exchangeView;
        	parentLayout.addView(activity.loadingView);
        	// Here the loading view is added before setContentView, the reverse of case 4. Both
        	// orders produce the same view tree.
        	activity.setContentView(activity.exchangeView);
        	activity.juziText = (TextView)activity.exchangeView.findViewById(BigViewActivity.res.getId("textView2"));
        	activity.juziText.setText(BigViewActivity.JUZI + "");
        	// The loader thread starts before downBack is looked up. downBack and loadingView are
        	// also set by the download screen, so they hold only the latest screen's views.
        	new Thread(new ExchangeListLoader(activity)).start();
        	activity.downBack = (ImageView)activity.exchangeView.findViewById(BigViewActivity.res.getId("imageView1"));
        	activity.downBack.setOnClickListener(activity.mainClickListener);
            break;
        }
	}
}
