/*
 * Runnable whose run does nothing; the ToolView passed in is ignored.
 */
package com.pm.window.view;

final class NoOpTask implements Runnable {
	NoOpTask(ToolView c) {
	}

	@Override
	public final void run() {
	}
}
