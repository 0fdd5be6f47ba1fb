package com.pm.window.view;

import android.view.View;

/**
 * Any click on the small window expands it through expanWindow.
 */
final class WindowSmallClickListener implements View.OnClickListener {

	private WindowSmallView view;

	WindowSmallClickListener(WindowSmallView c) {
		view = c;

	}

	@Override
	public final void onClick(View arg0) {

		view.expanWindow();

	}

}
