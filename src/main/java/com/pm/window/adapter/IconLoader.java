package com.pm.window.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pm.window.listener.OnEndListener;
import com.pm.window.tool.ImageLoad;
import com.pm.window.tool.ToolUtil;

import java.util.HashSet;

/**
 * Shows a cached icon, or starts its download once per url and refreshes the adapter when the
 * download ends.
 */
final class IconLoader {
	private BaseAdapter adapter;
	private Handler handler = new Handler(Looper.getMainLooper());
	private HashSet<String> started = new HashSet<String>();

	IconLoader(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	// runs on the UI thread (getView)
	void show(ImageView view, final String url) {
		Bitmap bitmap = ToolUtil.getBitmapFromSDCard(url);
		view.setImageBitmap(bitmap);
		if (bitmap == null && started.add(url)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					new ImageLoad().setImageLoad(url, endListener);
				}
			}).start();
		}
	}

	private OnEndListener endListener = new OnEndListener() {
		@Override
		public void onConnectionEndListener() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}
	};
}
