/*
 * When a connection ends, queues an IconLoaderTask on the UI thread to redraw the banner;
 * view.context must be an Activity.
 */
package com.pm.window.view;

import android.app.Activity;

import com.pm.window.listener.OnEndListener;

final class AppViewEndListener implements OnEndListener {
	AppView view ;
	AppViewEndListener(AppView v){
		this.view=v ;
	}
	@Override
	public final void onConnectionEndListener() {
		((Activity) view.context).runOnUiThread(new IconLoaderTask(this)) 
				; 
	}
	
}
