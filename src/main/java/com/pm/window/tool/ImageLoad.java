package com.pm.window.tool;

import com.pm.window.listener.OnEndListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Fills the image cache that ToolUtil.getBitmapFromSDCard reads. Runs on the caller's thread.
 */
public class ImageLoad {

	// the listener is called once the file is cached, and not when the download fails
	public void setImageLoad(String url, OnEndListener listener) {
		try {
			File file = ToolUtil.cacheFile(url);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				HttpURLConnection conn = ToolUtil.open(url);
				if (conn.getResponseCode() != 200) {
					conn.disconnect();
					return;
				}
				// written beside it first, so a broken download is never taken for cached
				File part = new File(file.getPath() + ".part");
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				ToolUtil.copy(in, out);
				out.close();
				in.close();
				conn.disconnect();
				if (!part.renameTo(file)) {
					return;
				}
			}
			listener.onConnectionEndListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
