package com.pm.window;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

import standin.StandInServer;

/**
 * Starts the stand-in server for a test and sends the app's HTTP to it through the JVM's proxy
 * setting, as the README's start command does.
 */
public class StandIn extends ExternalResource {
	public StandInServer server;

	@Override
	protected void before() {
		server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
	}

	@Override
	protected void after() {
		server.stop();
	}

	/**
	 * Lets the app's worker threads and the main looper run until the condition holds (10 s at
	 * most, then the test fails).
	 */
	public static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.call());
	}
}
