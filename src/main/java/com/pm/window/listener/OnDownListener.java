package com.pm.window.listener;

/**
 * Download progress from Downloader, always called on the UI thread.
 */
public interface OnDownListener {
	void onStartListener(int id);

	void onProgressListener(int id, int rate);

	void onEndListener(int id);

	void onErrorListener(int id);

	void onSDErrorListener(int id);
}
