/*
 * When a card's show animation ends, this listener finds the card by matching the animation
 * reference, draws its face through showCardFace and makes its label visible. It calls
 * showCongratulation only when every card's show animation reports hasEnded, so it waits for the
 * last card to finish.
 */
package com.ixnenia.android.fragment;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
	final GiftFragment owner;

	ShowAnimationListener(GiftFragment owner) {
		this.owner = owner;
	}

	public final void onAnimationEnd(Animation animation) {
		for (int i = 0; i < owner.showAnimations.length; i++) {
			if (owner.showAnimations[i] == animation) {
				owner.showCardFace(i);
				owner.cardLabels[i].setVisibility(View.VISIBLE);
				break;
			}
		}

		boolean done = true;
		for (int i = 0; i < owner.showAnimations.length; i++) {
			if (!owner.showAnimations[i].hasEnded()) {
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
