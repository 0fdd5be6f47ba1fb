/*
 * Feeds the six-cell quick-settings grid. Each cell takes its label from LABELS and its icon from
 * ICONS_ON or ICONS_OFF, chosen by reading the live system state for that position every time
 * getView runs, so any notifyDataSetChanged redraws every cell with fresh states. The three arrays
 * are parallel and indexed by position.
 */
package com.pm.window.adapter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pm.window.tool.JuZiRes;
import com.pm.window.tool.PmConfig;

/**
 * The six toggles in the order of ToolItemClickListener: 0 Wi-Fi, 1 mobile data, 2 auto-rotate,
 * 3 ringer, 4 airplane mode (or open the app when PmConfig.openApp), 5 Bluetooth. Each cell shows
 * the on or off icon of the state read when it is drawn.
 */
public class ToolAdapter extends BaseAdapter {
	/**
	 * getCount uses the length of this array, so ICONS_ON and ICONS_OFF must keep the same six
	 * entries in the same order.
	 */
	private static final String[] LABELS = { "WLAN", "数据", "旋转", "响铃", "飞行",
			"蓝牙" };
	private static final String[] ICONS_ON = { "juzipm_icon_hover_wifi",
			"juzipm_con_hover_data", "juzipm_icon_hover_turn",
			"juzipm_icon_hover_sound", "juzipm_icon_hover_fly",
			"juzipm_icon_hover_lanya" };
	private static final String[] ICONS_OFF = { "juzipm_icon_link_wifi",
			"juzipm_icon_link_data", "juzipm_icon_link_turn",
			"juzipm_icon_link_sound", "juzipm_icon_link_fly",
			"juzipm_icon_link_lanya" };

	private Context context;
	private JuZiRes res;
	private WifiManager wifiManager;
	private ConnectivityManager connectivityManager;
	private AudioManager audioManager;

	public ToolAdapter(Context context) {
		this.context = context;
		res = new JuZiRes(context);
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Reads the current state for one cell position; any position past 4 falls to the Bluetooth
	 * default, and a missing service or adapter counts as off.
	 */
	private boolean isOn(int position) {
		switch (position) {
		case 0:
			return wifiManager != null && wifiManager.isWifiEnabled();
		case 1:
			// The mobile data flag is read by reflection; if the method is absent or the call
			// fails, the cell shows off.
			try {
				return (Boolean) connectivityManager.getClass()
						.getMethod("getMobileDataEnabled")
						.invoke(connectivityManager);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		case 2:
			// Auto-rotate counts as on only when the setting is 1; a missing setting reads as the
			// default 0, which is off.
			return Settings.System.getInt(context.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
		case 3:
			// Only the normal ringer mode counts as on, so vibrate and silent both show the off
			// icon.
			return audioManager != null
					&& audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		case 4:
			// Airplane mode is read from Settings.Global, which needs API level 17 or later.
			return Settings.Global.getInt(context.getContentResolver(),
					Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		default:
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
		}
	}

	@Override
	public int getCount() {
		return LABELS.length;
	}

	@Override
	public Object getItem(int position) {
		return LABELS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					res.getLayoutId("juzipm_item_tool"), parent, false);
		}
		ImageView iconView = (ImageView) convertView.findViewById(res
				.getId("imageView1"));
		TextView labelView = (TextView) convertView.findViewById(res
				.getId("textView1"));
		// While openApp is set, cell 4 ignores the airplane state and shows the fixed app icon and
		// label.
		if (position == 4 && PmConfig.openApp) {
			iconView.setImageResource(res.getDrawableId("juzipm_icon_mobi"));
			labelView.setText("打开应用");
		} else {
			iconView.setImageResource(res.getDrawableId(isOn(position) ? ICONS_ON[position]
					: ICONS_OFF[position]));
			labelView.setText(LABELS[position]);
		}
		return convertView;
	}
}
