package com.pm.window.main;

final class InitDataRunnable implements Runnable {
	private BigViewActivity activity;
	
	InitDataRunnable(BigViewActivity a) {
		activity = a;
	}
	
	@Override
	public final void run() {
		// Calls initDate and then objInit, on whichever thread runs this.
		activity.initDate();
		activity.objInit();
	}
}
