/*
 * Holds the views of one gift list row, found once by id so callers can refill a recycled row
 * without searching it again. bind looks up the gift icon, refresh image, name and description
 * text, sub-gift container, parent layout and gift image inside the given row, then hands them to
 * the private constructor. It sets no content itself.
 */
package com.ixnenia.android.gift;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;

final class GiftViewHolder {
	public final RelativeLayout rootLayout;

	public final ScaleImageView iconImage;
	public final ImageView refreshImage;
	public final TextView nameText;
	public final TextView descText;
	public final LinearLayout subGiftLayout;
	public final RelativeLayout parentLayout;
	public final ScaleImageView giftImage;
	
	private GiftViewHolder(RelativeLayout rootLayout, ScaleImageView iconImage, ImageView refreshImage, TextView nameText, TextView descText, LinearLayout subGiftLayout,  
			RelativeLayout parentLayout, ScaleImageView giftImage) {
		this.rootLayout = rootLayout;
		
		this.iconImage = iconImage;
		this.refreshImage = refreshImage;
		this.nameText = nameText;
		this.descText = descText;
		this.subGiftLayout = subGiftLayout;
		this.parentLayout = parentLayout;
		this.giftImage = giftImage;
	}

	/**
	 * A view of another type under one of these ids throws ClassCastException; an id missing from
	 * the layout leaves that field null.
	 */
	public static GiftViewHolder bind(RelativeLayout rootLayout) {
		ScaleImageView iconImage = (ScaleImageView) rootLayout.findViewById(R.id.sivIconGift);
		ImageView refreshImage = (ImageView) rootLayout.findViewById(R.id.ivRefresh);
		TextView nameText = (TextView) rootLayout.findViewById(R.id.tvName);
		TextView descText = (TextView) rootLayout.findViewById(R.id.tvDesc);
		LinearLayout subGiftLayout = (LinearLayout) rootLayout.findViewById(R.id.llSubGift);
		RelativeLayout parentLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlParent);
		ScaleImageView giftImage = (ScaleImageView) rootLayout.findViewById(R.id.ivGift);
		return new GiftViewHolder(rootLayout, iconImage, refreshImage, nameText, descText, subGiftLayout, 
				parentLayout, giftImage);
	}
}
