/*
 * Static helpers shared by the tool classes: toasts that may be requested from any thread, an
 * e-mail pattern test, and lookup in the image cache on external storage, whose file names are the
 * MD5 hex of each image's URL. open and copy are the HTTP and stream plumbing that LoadDateService
 * and WeatherSQ's asset loading build on.
 */
package com.pm.window.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class ToolUtil {

	/**
	 * Shows the toast at once on the main thread, else posts it to the main looper.
	 */
	public static void showTip(Context context, String msg) {
		Runnable tip = new TipTask(context, msg);
		if (Looper.myLooper() == Looper.getMainLooper()) {
			tip.run();
		} else {
			new Handler(Looper.getMainLooper()).post(tip);
		}
	}

	public static boolean isEmail(String text) {
		return text.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
	}

	// the cached image of url (written by ImageLoad), or null
	public static Bitmap getBitmapFromSDCard(String url) {
		if (url == null) {
			return null;
		}
		try {
			File file = cacheFile(url);
			if (file.exists()) {
				return BitmapFactory.decodeFile(file.getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// <external storage>/juzipm/cache/<md5 hex of url>
	static File cacheFile(String url) throws Exception {
		// Hashing the URL gives a fixed-length file name with no slashes or other characters a
		// path can't hold.
		String name = md5(new ByteArrayInputStream(url.getBytes("UTF-8")));
		return new File(Environment.getExternalStorageDirectory(), "juzipm/cache/" + name);
	}

	// lower-case md5 hex of the stream, which is closed
	static String md5(InputStream in) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			digest.update(buffer, 0, count);
		}
		in.close();
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			// Masking with 0xff turns each byte non-negative so it prints as exactly two hex
			// digits; byte -1 becomes ff rather than a sign-extended value.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Both waits are capped at 10 s, so a stalled server ends in an exception for the caller
		// instead of a hang.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}

	static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}

	private static final class TipTask implements Runnable {
		private Context context;
		private String msg;

		TipTask(Context context, String msg) {
			this.context = context;
			this.msg = msg;
		}

		@Override
		public final void run() {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
