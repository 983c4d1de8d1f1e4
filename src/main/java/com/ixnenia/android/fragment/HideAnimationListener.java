/*
 * When a card's hide animation ends, this listener finds the card by matching the animation
 * reference and flips its cardFaceUp entry. Once no entry is still true, it calls
 * showCongratulation on the gift fragment.
 */
package com.ixnenia.android.fragment;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
	final GiftFragment owner;

	HideAnimationListener(GiftFragment owner) {
		this.owner = owner;
	}

	public final void onAnimationEnd(Animation animation) {
		for (int i = 0; i < owner.showAnimations.length; i++) {
			if (owner.hideAnimations[i] == animation) {
				owner.cardFaceUp[i] = !owner.cardFaceUp[i];
				break;
			}
		}

		boolean done = true;
		for (int i = 0; i < owner.cardFaceUp.length; i++) {
			if (owner.cardFaceUp[i]) {
				done = false;
				break;
			}
		}
		if (done)
			owner.showCongratulation();
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
