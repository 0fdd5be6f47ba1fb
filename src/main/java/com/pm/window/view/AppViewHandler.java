/*
 * Advances the banner for each message whose what is 10. This happens only while the AppView has
 * focus and the BigViewActivity scroller shows this view's screen: screen 1 when isGame is set,
 * screen 2 otherwise. Each advance moves bannerIndex forward and wraps to 0 after the last entry.
 * It then adds the new entry's "id" to the comma-separated "adidpv" value kept through rms, and
 * shows the entry's "icon" bitmap read by ToolUtil. The two branches run the same steps.
 */
package com.pm.window.view;

import android.os.Handler;
import android.os.Message;

import com.pm.window.main.BigViewActivity;
import com.pm.window.tool.Diary;
import com.pm.window.tool.ToolUtil;

import org.json.JSONException;

final class AppViewHandler extends Handler {

	private AppView view; 
	AppViewHandler(AppView viewIn) {
		view = viewIn;
	}

	@Override
	public final void handleMessage(Message msg) {

		
		super.handleMessage(msg);

		switch (msg.what) {
		case 10:

			if (view.hasFocus) {
					
				// view.context must be a BigViewActivity, or this cast throws.
				if(((BigViewActivity)view.context).mainscroll.mCurScreen == 1 && view.isGame){
					Diary.out("===gametime===");
					if (view.bannerList != null && view.bannerList.length()>0
							&& view.bannerView != null) {
						 
						try {
						 
							// Wrap example: with 3 banners and bannerIndex 2, the test 2 > 2
							// fails, so the index returns to 0.
							if (view.bannerList.length() - 1 > view.bannerIndex) {
								view.bannerIndex++;
							} else {
								view.bannerIndex = 0;
							}

							// The first id starts the list. Later ids are appended only when
							// absent, so "3" followed by "12" gives "3,12".
							if (view.rms.loadUser("adidpv") == null) {
								view.rms.saveUser("adidpv",
										view.bannerList
												.getJSONObject(view.bannerIndex)
												.getString("id"));
							} else {
								// Whole ids are matched: id "12" is not found inside "3,123".
								if (!("," + view.rms.loadUser(
										"adidpv") + ",").contains(
										"," + view.bannerList
												.getJSONObject(view.bannerIndex)
												.getString("id") + ",")) {
									view.rms.saveUser(
											"adidpv",
											view.rms.loadUser(
													"adidpv")
													+ ","
													+ view.bannerList
															.getJSONObject(
																	view.bannerIndex)
															.getString("id"));
								}
							}

							view.bannerBitmap = ToolUtil
									.getBitmapFromSDCard(view.bannerList
											.getJSONObject(view.bannerIndex)
											.getString("icon"));
							// When no bitmap comes back, the previous image stays shown even
							// though the index has already moved.
							if (view.bannerBitmap != null) {
								view.bannerView
										.setImageBitmap(view.bannerBitmap);
							}
							 

						} catch (JSONException e) {		 
							e.printStackTrace();
						} 
					}
				}else if(((BigViewActivity)view.context).mainscroll.mCurScreen == 2 && !view.isGame){
					Diary.out("===apptime===");
					if (view.bannerList != null && view.bannerList.length()>0
							&& view.bannerView != null) {
						 
						try {
						 
							// Same wrap rule as the game branch: the last index goes back to 0.
							if (view.bannerList.length() - 1 > view.bannerIndex) {
								view.bannerIndex++;
							} else {
								view.bannerIndex = 0;
							}

							if (view.rms.loadUser("adidpv") == null) {
								view.rms.saveUser("adidpv",
										view.bannerList
												.getJSONObject(view.bannerIndex)
												.getString("id"));
							} else {
								if (!("," + view.rms.loadUser(
										"adidpv") + ",").contains(
										"," + view.bannerList
												.getJSONObject(view.bannerIndex)
												.getString("id") + ",")) {
									view.rms.saveUser(
											"adidpv",
											view.rms.loadUser(
													"adidpv")
													+ ","
													+ view.bannerList
															.getJSONObject(
																	view.bannerIndex)
															.getString("id"));
								}
							}

							view.bannerBitmap = ToolUtil
									.getBitmapFromSDCard(view.bannerList
											.getJSONObject(view.bannerIndex)
											.getString("icon"));
							if (view.bannerBitmap != null) {
								view.bannerView
										.setImageBitmap(view.bannerBitmap);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						} 
					}
				}
				 
			}

			break;

		default:
			;
		}
	}
}
