/*
 * Sets up periodic refreshing. It creates the handler and tick task, then a daemon Timer that
 * first fires after five minutes and repeats at the interval read from rms.
 */
package com.pm.window.main;

import com.pm.window.tool.Diary;

import java.util.Timer;

final class TimerStarterTask implements Runnable {

	final BigViewActivity activity;

	TimerStarterTask(BigViewActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void run() {
		Diary.out("===timer===");
		activity.timerHandler = new TimerHandler(activity);
		activity.timerTask = new TimerTickTask(TimerStarterTask.this);
		activity.timer = new Timer(true);
		activity.timer.schedule(activity.timerTask, 300000, activity.rms.loadTimer()); // 延时5分钟再第一次执行
	}
}
