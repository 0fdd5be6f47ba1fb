/*
 * Clears BigViewActivity's animating flag when the login animation ends. The flag is cleared
 * before onLoginAnimationEnd is called, so that callback already sees it as false.
 */
package com.pm.window.main;

import android.view.animation.Animation;

final class LoginAnimationListener implements Animation.AnimationListener {
	
	private BigViewActivity activity;
	
	LoginAnimationListener(BigViewActivity a) {
		activity = a;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {
		activity.animating = false;
		activity.onLoginAnimationEnd();
	}
	
	public final void onAnimationRepeat(Animation arg0){}
	public final void onAnimationStart(Animation arg0) {}
}
