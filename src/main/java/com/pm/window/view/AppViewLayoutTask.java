/*
 * Empties the item container and re-adds the banner image as its only child, reaching the AppView
 * through the AppViewInitTask that queued this task.
 */
package com.pm.window.view;

final class AppViewLayoutTask implements Runnable {
	private AppViewInitTask owner; 
	AppViewLayoutTask(AppViewInitTask a) {
		this.owner = a;
	}

	@Override
	public final void run() {
       
		owner.view.itemContainer.removeAllViews();
		owner.view.itemContainer.addView(owner.view.bannerView);
		
       
    }
}
