package com.pm.window.listener;

/**
 * Called by ImageLoad when the file of its URL is in the cache.
 */
public interface OnEndListener {
	void onConnectionEndListener();
}
