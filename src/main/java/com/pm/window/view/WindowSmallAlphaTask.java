/*
 * Sets the small window's image alpha to 70 on the 0–255 scale, but only when the image view
 * exists.
 */
package com.pm.window.view;

final class WindowSmallAlphaTask implements Runnable {
	private WindowSmallView view;

	WindowSmallAlphaTask(WindowSmallView c) {
		view = c;
	}

	@Override
	public final void run() { 
 
        	if (view.imageView != null) {
				view.imageView.setAlpha(70);
			}
	}

}
