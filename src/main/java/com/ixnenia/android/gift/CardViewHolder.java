/*
 * Holds the views of one gift history row so a recycled row can be refilled without searching its
 * view tree again. bind looks each child up by id in the given row layout and passes them to the
 * private constructor. GiftHistoryAdapter stores the result as the row's tag and reads it back
 * when the row is reused. Nothing here sets text or visibility; the adapter does all of that.
 */
package com.ixnenia.android.gift;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;

final class CardViewHolder {
	/**
	 * The row layout itself; getView returns this view as the list item.
	 */
	public final RelativeLayout rootLayout;

	public final ScaleImageView iconImage;
	public final ImageView refreshImage;
	public final TextView nameText;
	public final TextView numberText;
	public final TextView serialText;
	public final TextView installText;
	public final TextView dateText;
	public final ScaleImageView giftImage;
	public final ImageView copyNumberImage;
	public final ImageView copySerialImage;
	
	private CardViewHolder(RelativeLayout rootLayout, ScaleImageView iconImage, ImageView refreshImage, TextView nameText, 
			TextView numberText, TextView serialText, TextView installText, TextView dateText, ScaleImageView giftImage, 
			ImageView copyNumberImage, ImageView copySerialImage) {
		this.rootLayout = rootLayout;
		
		this.iconImage = iconImage;
		this.refreshImage = refreshImage;
		this.nameText = nameText;
		this.numberText = numberText;
		this.serialText = serialText;
		this.installText = installText;
		this.dateText = dateText;
		this.giftImage = giftImage;
		this.copyNumberImage = copyNumberImage;
		this.copySerialImage = copySerialImage;
	}

	/**
	 * Each cast needs the view under that id to be of the named type, or a ClassCastException is
	 * thrown; an id absent from the layout leaves its field null.
	 */
	public static CardViewHolder bind(RelativeLayout rootLayout) {
		ScaleImageView iconImage = (ScaleImageView) rootLayout.findViewById(R.id.sivIconApp);
		ImageView refreshImage = (ImageView) rootLayout.findViewById(R.id.ivRefresh);
		TextView nameText = (TextView) rootLayout.findViewById(R.id.tvName);
		TextView numberText = (TextView) rootLayout.findViewById(R.id.tvNumber);
		TextView serialText = (TextView) rootLayout.findViewById(R.id.tvSerial);
		TextView installText = (TextView) rootLayout.findViewById(R.id.tvInstall);
		TextView dateText = (TextView) rootLayout.findViewById(R.id.tvDate);
		ScaleImageView giftImage = (ScaleImageView) rootLayout.findViewById(R.id.ivGift);
		ImageView copyNumberImage = (ImageView) rootLayout.findViewById(R.id.ivCopyNumber);
		ImageView copySerialImage = (ImageView) rootLayout.findViewById(R.id.ivCopySerial);
		return new CardViewHolder(rootLayout, iconImage, refreshImage, nameText, numberText, serialText, 
				installText, dateText, giftImage, copyNumberImage, copySerialImage);
	}
}
