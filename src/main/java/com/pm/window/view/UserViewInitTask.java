/*
 * Binds the user page's widgets from root, loads the prize list, wires the grid and button
 * listeners, and posts refreshRunnable after 200 ms. juziView is found before loadPrizeList runs,
 * while gridView and exchangeButton are found after it.
 */
package com.pm.window.view;

import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.pm.window.main.BigViewActivity;

final class UserViewInitTask implements Runnable {
	private UserView view; 
	UserViewInitTask(UserView c) {
		view = c;
	}

	@Override
	public final void run() { 

		view.juziView= (TextView) view.root.findViewById(BigViewActivity.res
				.getId("textView2"));

		UserView.loadPrizeList(view);

		view.gridView = (GridView) view.root.findViewById(BigViewActivity.res
				.getId("gridView1"));
		view.gridView.setOnItemClickListener(view.itemClickListener);

		view.exchangeButton = (Button) view.root.findViewById(BigViewActivity.res
				.getId("button1"));
		view.exchangeButton.setOnClickListener(view.clickListener);
		
		view.handler.postDelayed(view.refreshRunnable, 200); 
 

	}
}
