package com.pm.window.main;

final class InitDataRunnable implements Runnable {
	private BigViewActivity activity;
	
	InitDataRunnable(BigViewActivity a) {
		activity = a;
	}
	
	@Override
	public final void run() {
		// Calls initData and then objInit, on whichever thread runs this.
		activity.initData();
		activity.objInit();
	}
}
