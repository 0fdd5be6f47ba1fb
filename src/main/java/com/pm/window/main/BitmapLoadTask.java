/*
 * Reads the comma-separated screenshot paths stored under "sch" in the activity's appData. It
 * loads up to two bitmaps from the SD card into the two screenshot views, and
 * ConnectionEndListener posts it to the UI thread.
 */
package com.pm.window.main;

import com.pm.window.tool.ToolUtil;

final class BitmapLoadTask implements Runnable {

	private ConnectionEndListener task;

	BitmapLoadTask(ConnectionEndListener task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			String[] sch;
			String s = task.activity.appData.getString("sch");
			sch = s.split(",");

			task.activity.bitmap1 = ToolUtil.getBitmapFromSDCard(sch[0]);
			// A file that fails to load leaves its view unchanged.
			if (task.activity.bitmap1 != null) {
				task.activity.screenshotView1
						.setImageBitmap(task.activity.bitmap1);
			}
			if (sch.length > 1) {
				task.activity.bitmap2 = ToolUtil.getBitmapFromSDCard(sch[1]);
				if (task.activity.bitmap2 != null) {
					task.activity.screenshotView2.setImageBitmap(task.activity.bitmap2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
