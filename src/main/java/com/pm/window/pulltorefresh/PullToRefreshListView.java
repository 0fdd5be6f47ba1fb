/*
 * Wraps a plain ListView for PullToRefreshBase and allows a pull when the list has no rows, or
 * when it shows position 0 with that row's top not above the list's top padding.
 */
package com.pm.window.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView under a pull-to-refresh header; usable in layouts.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		if (refreshableView.getChildCount() == 0)
			return true;
		View first = refreshableView.getChildAt(0);
		return refreshableView.getFirstVisiblePosition() == 0
				&& first.getTop() >= refreshableView.getPaddingTop();
	}
}
