/*
 * Toggles one device setting for each tapped position in the tool grid: 0 Wi-Fi, 1 mobile data, 2
 * auto-rotation, 3 ringer, 4 airplane mode or app launch, 5 Bluetooth. Each branch reads the
 * current state and writes the opposite. Positions past 5 change nothing. update_wifi runs
 * afterwards unless position 4 returned early.
 */
package com.pm.window.view;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.pm.window.tool.Diary;
import com.pm.window.tool.PmConfig;

final class ToolItemClickListener implements AdapterView.OnItemClickListener {
	private ToolView view; 
	ToolItemClickListener(ToolView c) {
		view = c;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (position == 0) {

			// A null manager makes this item do nothing.
			if (view.wifiManager != null) {
				if (view.wifiManager.isWifiEnabled()) {
					view.wifiManager.setWifiEnabled(false);
				} else {
					view.wifiManager.setWifiEnabled(true);
				}
			}

		} else if (position == 1) {
			// Reads the current flag through ToolView by method name and sets its inverse.
			if (ToolView.callConnectivityGetter(view, "getMobileDataEnabled")) {
				ToolView.invokeConnectivitySetter(view, "setMobileDataEnabled", false);
			} else {
				ToolView.invokeConnectivitySetter(view, "setMobileDataEnabled", true);
			}

		} else if (position == 2) {

			// A missing setting reads as 0, so the first click turns rotation on.
			if (Settings.System.getInt(
					view.context.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
				Settings.System.putInt(
						view.context.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 0);
			} else {
				Settings.System.putInt(
						view.context.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 1);
			}

		} else if (position == 3) {

			if (view.audioManager != null) {
				// Silent and vibrate both switch to normal, and normal switches to silent.
				if (view.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
						|| view.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					view.audioManager
							.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				} else {
					view.audioManager
							.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}
			}

		} else if (position == 4) {

			// When PmConfig.openApp is set, this item starts the launch activity of this app's own
			// package instead of touching airplane mode. The return also skips update_wifi.
			if(PmConfig.openApp){
			    Intent intent = view.context.getPackageManager()
			                                    .getLaunchIntentForPackage(view.getContext().getPackageName());

			            view.getContext().startActivity(intent);
				return; 
			}
			
			// From API 17 (JELLY_BEAN_MR1) on, it opens the airplane mode settings screen.
			// FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context, and the return
			// skips update_wifi.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Intent intent = new Intent(
						Settings.ACTION_AIRPLANE_MODE_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				view.context.startActivity(intent);
				return;
			} else {
				if (Settings.System.getInt(
						view.context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
					Settings.System.putInt(
							view.context.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0);
					// The "state" extra carries the new value to receivers of
					// ACTION_AIRPLANE_MODE_CHANGED.
					Intent intent = new Intent(
							Intent.ACTION_AIRPLANE_MODE_CHANGED);
					intent.putExtra("state", false);
					view.context.sendBroadcast(intent);
				} else {
					Settings.System.putInt(
							view.context.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 1);
					Intent intent = new Intent(
							Intent.ACTION_AIRPLANE_MODE_CHANGED);
					intent.putExtra("state", true);
					view.context.sendBroadcast(intent);
				}
			}

		} else if (position == 5 && view.bluetoothAdapter != null) {

			// A change in progress is reversed: turning off leads to enable, and turning on leads
			// to disable. A null adapter skips this item.
			switch (view.bluetoothAdapter.getState()) {

			case BluetoothAdapter.STATE_OFF:

				view. bluetoothAdapter.enable();

				break;

			case BluetoothAdapter.STATE_ON:

				view. bluetoothAdapter.disable();

				break;

			case BluetoothAdapter.STATE_TURNING_OFF:

				view. bluetoothAdapter.enable();

				break;

			case BluetoothAdapter.STATE_TURNING_ON:

				view. bluetoothAdapter.disable();

				break;

			}

		}
		// rotation and mobile data send no broadcast to ToolStateReceiver
		view.update_wifi();
		Diary.out("===OnItemClickListener===");
	}

}
