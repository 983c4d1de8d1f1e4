/*
 * Holds the log text, date text and home image of one coin log row. bind looks them up once by id,
 * so LogAdapter can refill a recycled row from the view's tag.
 */
package com.ixnenia.android.gift;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;

final class LogViewHolder {
	public final RelativeLayout rootLayout;

	public final TextView logText;
	public final TextView dateText;
	public final ScaleImageView homeImage;

	private LogViewHolder(RelativeLayout rootLayout, TextView logText, TextView dateText, ScaleImageView homeImage) {
		this.rootLayout = rootLayout;

		this.logText = logText;
		this.dateText = dateText;
		this.homeImage = homeImage;
	}

	/**
	 * A wrong view type under an id throws ClassCastException; a missing id leaves the field null.
	 */
	public static LogViewHolder bind(RelativeLayout rootLayout) {
		TextView logText = (TextView) rootLayout.findViewById(R.id.tvLog);
		TextView dateText = (TextView) rootLayout.findViewById(R.id.tvDate);
		ScaleImageView homeImage = (ScaleImageView) rootLayout.findViewById(R.id.ivHome);
		return new LogViewHolder(rootLayout, logText, dateText, homeImage);
	}
}
