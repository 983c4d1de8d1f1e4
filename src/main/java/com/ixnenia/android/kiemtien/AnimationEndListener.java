/*
 * Animation listener that, once the animation ends, calls MainActivity.finishTutorial with the
 * held activity; animation start and repeat events do nothing.
 */
package com.ixnenia.android.kiemtien;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	final MainActivity activity;
	AnimationEndListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		MainActivity.finishTutorial(this.activity);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	@Override
	public final void onAnimationStart(Animation animation) {}
}
