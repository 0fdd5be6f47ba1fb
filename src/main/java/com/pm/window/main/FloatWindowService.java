/*
 * Each start command shows the small floating window through MyWindowManager. The service cannot
 * be bound, since onBind returns null, and it keeps the default return value of
 * Service.onStartCommand.
 */
package com.pm.window.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pm.window.view.MyWindowManager;

/**
 * Shows the small floating window while the service runs.
 */
public class FloatWindowService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MyWindowManager.createSmallWindow(getApplicationContext());
		return super.onStartCommand(intent, flags, startId);
	}
}
