/*
 * Checks the tool tab, a ToolView that is the first child of BigViewActivity's mainscroll: its
 * date and weekday labels, and the toggle grid whose taps change wifi, rotation, ringer, airplane
 * and bluetooth state and swap each tile's icon. open builds a fresh activity and rereads tool and
 * grid, so it must run before find, tap or icon. icon names the drawable resource a tile shows,
 * which is how the tests read each toggle's state. reset clears the static PmConfig.openApp after
 * each test because the airplane test sets it.
 */
package com.pm.window.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pm.window.StandIn;
import com.pm.window.main.BigViewActivity;
import com.pm.window.tool.PmConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
public class ToolViewTest {
	@Rule
	public StandIn standIn = new StandIn();
	private BigViewActivity activity;
	private ToolView tool;
	private GridView grid;

	private void open() {
		activity = Robolectric.buildActivity(BigViewActivity.class).setup().get();
		tool = (ToolView) activity.mainscroll.getChildAt(0);
		grid = (GridView) find("gridView1");
	}

	@After
	public void reset() {
		PmConfig.openApp = false;
	}

	private Object find(String id) {
		return tool.findViewById(BigViewActivity.res.getId(id));
	}

	// taps the toggle and answers the icon it then shows
	private String tap(int position) {
		// The click passes the child view, its position and the position as id; icon then reads
		// the tile after the looper has run the click's posted work.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return icon(position);
	}

	private String icon(int position) {
		shadowOf(Looper.getMainLooper()).idle();
		ImageView icon = (ImageView) grid.getChildAt(position).findViewById(BigViewActivity.res.getId("imageView1"));
		// getCreatedFromResId gives the resource id the drawable was loaded from, and
		// getResourceEntryName turns it into a name such as juzipm_icon_link_wifi.
		return activity.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void showsTodayAndEachToggleSwitchesItsSettingAndIcon() {
		open();
		Calendar today = Calendar.getInstance();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()), ((TextView) find("textView9")).getText());
		int day = today.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and each label has two characters,
		// so day 1 takes characters 0 to 2, 周天, and day 7 takes 12 to 14, 周六.
		assertEquals("周天周一周二周三周四周五周六".substring(2 * day - 2, 2 * day), ((TextView) find("textView8")).getText());

		// Bluetooth starts off, so tile 5's first tap must turn it on and show the hover icon, and
		// its second tap returns it to the link icon.
		shadowOf(tool.bluetoothAdapter).setState(BluetoothAdapter.STATE_OFF);
		assertTrue(tool.wifiManager.isWifiEnabled());
		assertEquals("juzipm_icon_link_wifi", tap(0));
		assertFalse(tool.wifiManager.isWifiEnabled());
		tap(1); // SDK 35's ConnectivityManager can't: its catch logs it
		assertEquals("juzipm_icon_hover_turn", tap(2));
		// The rotation tile writes ACCELEROMETER_ROTATION into system settings; 0 is the default
		// read when the key is absent.
		assertEquals(1, Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		assertEquals("juzipm_icon_link_sound", tap(3));
		assertEquals(AudioManager.RINGER_MODE_SILENT, tool.audioManager.getRingerMode());
		assertEquals("juzipm_icon_hover_lanya", tap(5));
		assertEquals(BluetoothAdapter.STATE_ON, tool.bluetoothAdapter.getState());
		assertEquals("juzipm_icon_link_lanya", tap(5));

		// a change made elsewhere reaches the icon through the broadcast
		tool.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
		// icon idles the looper first, so the receiver's work has run before tile 3 is read, with
		// no tap on it.
		assertEquals("juzipm_icon_hover_sound", icon(3));
	}

	@Test
	public void airplaneToggleOpensItsSettingsOrTheAppWhenOpenAppIsSet() {
		open();
		assertEquals("juzipm_icon_link_fly", tap(4));
		// Without openApp, tile 4 shows the fly icon and starts the airplane-mode settings screen.
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		PmConfig.openApp = true;
		// A fresh activity and ToolView are built with openApp set; tile 4 then shows the mobi
		// icon and starts this package's launcher activity.
		open();
		assertEquals("juzipm_icon_mobi", tap(4));
		Intent launch = shadowOf(activity).getNextStartedActivity();
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals(activity.getPackageName(), launch.getPackage());
	}

	@Test
	public void bluetoothTileWithoutBluetoothDoesNothing() {
		// Bluetooth support is switched off before open builds the activity, so tile 5 keeps its
		// link icon after a tap.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		open();
		assertEquals("juzipm_icon_link_lanya", tap(5));
	}
}
