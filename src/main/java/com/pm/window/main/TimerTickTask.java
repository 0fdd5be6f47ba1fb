/*
 * Runs on the Timer thread and only posts message 10 to the activity's timerHandler, so the
 * handling runs on that handler's thread.
 */
package com.pm.window.main;

import android.os.Message;

import java.util.TimerTask;

final class TimerTickTask extends TimerTask {

	private TimerStarterTask owner;

	TimerTickTask(TimerStarterTask owner) {
		this.owner = owner;
	}

	@Override
    public final void run() {
		Message message = new Message();
		message.what = 10;
		owner.activity.timerHandler.sendMessage(message);
	}

}
