/*
 * Each event is wrapped in a Callback and posted to the main looper, so listener calls arrive in
 * the order they were posted. The saved file counts as good only when its md5 matches; any other
 * outcome deletes it and reports an error. An END event also starts the package installer, from
 * the main thread.
 */
package com.pm.window.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.pm.window.listener.OnDownListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads an apk to <external storage>/juzipm/download/<name>.apk, checks its md5 and hands it
 * to the package installer. download() runs on a worker thread; the listener is called on the
 * UI thread.
 */
public class Downloader {
	/**
	 * These are the event kinds a Callback carries to pick the listener method.
	 */
	private static final int START = 1, PROGRESS = 2, END = 3, ERROR = 4, SD_ERROR = 5;
	private Context context;
	private OnDownListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public Downloader(Context context) {
		this.context = context;
	}

	public void setOnDownListener(OnDownListener listener) {
		this.listener = listener;
	}

	public void download(String url, String md5, int id, String name) {
		// this download reports to the listener set when it starts
		OnDownListener target = listener;
		File dir = new File(Environment.getExternalStorageDirectory(), "juzipm/download");
		// When storage is not mounted or the folder cannot be created, SD_ERROR is posted before
		// any network use.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !(dir.isDirectory() || dir.mkdirs())) {
			post(target, SD_ERROR, id, 0, null);
			return;
		}
		// A download with the same name overwrites the earlier file.
		File file = new File(dir, name + ".apk");
		post(target, START, id, 0, null);
		boolean ok = false;
		try {
			HttpURLConnection conn = ToolUtil.open(url);
			if (conn.getResponseCode() == 200) {
				// getContentLength gives -1 when the server sends no length, and then no progress
				// is posted until the final 100.
				long total = conn.getContentLength();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				long done = 0;
				int count, rate = 0;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					done += count;
					// only a new percentage below 100 is reported here; 100 comes at the end
					if (total > 0 && done * 100 / total > rate && done < total) {
						// Integer division truncates, so each percentage is posted once. For
						// example, with a total of 200000 bytes, 8192 bytes done gives 4 and 16384
						// gives 8.
						rate = (int) (done * 100 / total);
						post(target, PROGRESS, id, rate, null);
					}
				}
				out.close();
				in.close();
				// 100 is posted once the stream ends, even when the length was unknown or the md5
				// check then fails.
				post(target, PROGRESS, id, 100, null);
				// The digest comparison ignores case, so an upper- or lower-case hex md5 matches.
				ok = md5.equalsIgnoreCase(ToolUtil.md5(new FileInputStream(file)));
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ok stays false for a non-200 code or any exception, so those cases also delete the
		// partial file and post ERROR.
		if (ok) {
			post(target, END, id, 0, file);
		} else {
			file.delete();
			post(target, ERROR, id, 0, null);
		}
	}

	private void post(OnDownListener target, int what, int id, int rate, File file) {
		handler.post(new Callback(target, what, id, rate, file));
	}

	private final class Callback implements Runnable {
		private OnDownListener target;
		private int what, id, rate;
		private File file;

		Callback(OnDownListener target, int what, int id, int rate, File file) {
			this.target = target;
			this.what = what;
			this.id = id;
			this.rate = rate;
			this.file = file;
		}

		/**
		 * This runs on the main thread; for END, the listener is told first and then installation
		 * starts.
		 */
		@Override
		public final void run() {
			switch (what) {
			case START:
				target.onStartListener(id);
				break;
			case PROGRESS:
				target.onProgressListener(id, rate);
				break;
			case END:
				target.onEndListener(id);
				install(file);
				break;
			case ERROR:
				target.onErrorListener(id);
				break;
			case SD_ERROR:
				target.onSDErrorListener(id);
				break;
			}
		}
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start from a non-Activity context; a failure to start it is
		// only printed.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
