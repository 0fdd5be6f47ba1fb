package com.pm.window.listener;

/**
 * Called by ScrollLayout with the screen it moved to.
 */
public interface OnViewChangeListener {
	void OnViewChange(int view);
}
