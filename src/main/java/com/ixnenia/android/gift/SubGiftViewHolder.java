/*
 * Keeps the views of one sub gift row in final fields, so a row's icon, refresh image, name and
 * value can be set without finding them again.
 */
package com.ixnenia.android.gift;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnenia.android.library.ScaleImageView;

/**
 * Views of one item_sub_gift row, looked up by GiftAdapter for each sub gift.
 */
final class SubGiftViewHolder {
	/**
	 * A ScaleImageView, so its height follows the icon's proportions.
	 */
	public final ScaleImageView iconImage;
	public final ImageView refreshImage;
	public final TextView nameText;
	public final TextView valueText;

	SubGiftViewHolder(RelativeLayout rootLayout, ScaleImageView iconImage, ImageView refreshImage, TextView nameText,
			TextView descText, TextView valueText) {
		this.iconImage = iconImage;
		this.refreshImage = refreshImage;
		this.nameText = nameText;
		this.valueText = valueText;
	}
}
