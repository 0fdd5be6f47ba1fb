package com.pm.window.view;

import android.view.View;

/**
 * Any click on the small window opens the big window through openBigWindow.
 */
final class WindowSmallClickListener implements View.OnClickListener {

	private WindowSmallView view;

	WindowSmallClickListener(WindowSmallView c) {
		view = c;

	}

	@Override
	public final void onClick(View arg0) {

		WindowSmallView.openBigWindow(view);

	}

}
