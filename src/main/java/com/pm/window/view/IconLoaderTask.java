/*
 * Reloads the icon of the banner at bannerIndex through ToolUtil and shows it. It does nothing
 * while bannerView is null.
 */
package com.pm.window.view;

import com.pm.window.tool.ToolUtil;

import org.json.JSONException;

final class IconLoaderTask implements Runnable {
	private AppViewEndListener owner; 
	 
	IconLoaderTask(AppViewEndListener a) {
		this.owner = a;
	}
	
	@Override
	public final void run() {
 
		if (this.owner.view.bannerView != null) {
 
 
			try {
				this.owner.view.bannerBitmap = ToolUtil.getBitmapFromSDCard(this.owner.view.bannerList
						.getJSONObject(this.owner.view.bannerIndex).getString("icon"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			 
			// After a JSON failure, bannerBitmap still holds the earlier bitmap, which is then set
			// again.
			if (this.owner.view.bannerBitmap != null) {
				this.owner.view.bannerView
						.setImageBitmap(this.owner.view.bannerBitmap);
			}
		}
	}

}
