/*
 * Runs the close sequence. It sets activity.animating while the exit animation plays, and
 * MenuClickListener checks that flag. When the animation ends it hides the content, finishes the
 * activity and clears the flag.
 */
package com.pm.window.main;

import android.view.View;
import android.view.animation.Animation;

final class ExitAnimationListener implements Animation.AnimationListener {

	private BigViewActivity activity;
	
	ExitAnimationListener(BigViewActivity a) {
		activity = a;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {
		activity.contentLayout.setVisibility(View.GONE);
		activity.finish();
		activity.animating = false;
	}
	
	public final void onAnimationRepeat(Animation arg0) {}
	public final void onAnimationStart(Animation arg0) {
		activity.animating = true;
	}
}
