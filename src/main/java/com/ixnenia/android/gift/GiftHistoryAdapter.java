/*
 * Fills a list of gift history rows from Slide items and reuses inflated rows through a
 * CardViewHolder kept in each view's tag. loadImage starts a Picasso load of the row icon. If that
 * load fails, its ImageLoadCallback shows a refresh image, and a click on it calls loadImage again
 * with the same URL. Type 1 rows get new copy listeners on each bind, and those listeners read
 * context from this adapter.
 */
package com.ixnenia.android.gift;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;
import com.ixnenia.android.model.Slide;
import com.ixnenia.android.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for gift history: one row per Slide, whose gift type picks how its number,
 * serial or VIP code are shown.
 */
public final class GiftHistoryAdapter extends ArrayAdapter<Slide> {
	int state = 0;
	int mode = 0;
	int selected = -1;

	/**
	 * Package-private so the copy listeners can read it.
	 */
	Context context;
	private LayoutInflater inflater;
	private FragmentManager fragmentManager;

	public GiftHistoryAdapter(Context context, FragmentManager fragmentManager, List<Slide> objects) {
		super(context, 0, objects);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.fragmentManager = fragmentManager;
	}

	/**
	 * An empty or null URL returns at once, before the refresh view is touched or any load starts,
	 * so the icon keeps its current drawable.
	 */
	public void loadImage(ScaleImageView img, String imageUrl, ImageView refresh) {
		if (imageUrl == null || TextUtils.isEmpty(imageUrl))
			return;

		// The refresh view is hidden for each attempt; only ImageLoadCallback.onError shows it
		// again, and the launcher icon stands in both while loading and on failure.
		refresh.setVisibility(RelativeLayout.GONE);
		Picasso.with(getContext()).load(imageUrl).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
				.into(img, new ImageLoadCallback(this, refresh, img, imageUrl));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Slide item = getItem(position);

		CardViewHolder viewHolder;
		// A null convertView means a new row must be inflated, then its holder bound and tagged;
		// otherwise the holder tagged earlier is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_history_gift, parent, false);
			viewHolder = CardViewHolder.bind((RelativeLayout) convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CardViewHolder) convertView.getTag();
		}

		// The last item is never drawn, so n entries show n-1 rows. The invisible row keeps
		// whatever a recycled view held.
		if (position == this.getCount() - 1) {
			viewHolder.rootLayout.setVisibility(RelativeLayout.INVISIBLE);
			viewHolder.giftImage.setVisibility(ImageView.INVISIBLE);
		} else {
			viewHolder.rootLayout.setVisibility(RelativeLayout.VISIBLE);
			viewHolder.giftImage.setVisibility(ImageView.GONE);
			viewHolder.refreshImage.setVisibility(ImageView.GONE);
			
			// Icon
			loadImage(viewHolder.iconImage, item.getImageUrl(), viewHolder.refreshImage);
			
			viewHolder.nameText.setText(item.getGiftName());
			// The coin amount is shown as a minus sign, then the formatted xu amount, then the
			// TextCoin string.
			viewHolder.installText.setText("-" + Utilities.formatIntegerString(item.getXuAmount()) + context.getResources().getString(R.string.TextCoin));
			viewHolder.dateText.setText(item.getDate());
			
			viewHolder.numberText.setSelected(true);
			viewHolder.serialText.setSelected(true);
			
			// Set Properties - by Type
			switch (item.getGiftType()) {
			case 1:
				viewHolder.numberText.setVisibility(TextView.VISIBLE);
				viewHolder.serialText.setVisibility(TextView.VISIBLE);
				// New listeners are made on every bind, so a recycled row's icons copy this row's
				// Slide and not the one the row showed before.
				viewHolder.copyNumberImage.setOnClickListener(new CopyNumberListener(this, item));
				viewHolder.copySerialImage.setOnClickListener(new CopySerialListener(this, item));

				// For an empty or null number, the copy icon is hidden and TextWaitingUpdate is
				// shown in bold orange in place of the value.
				if (Utilities.isEmptyOrNull(item.getNumber())) {
					viewHolder.copyNumberImage.setVisibility(ImageView.GONE);
					// &nbsp; keeps label and value apart by one non-breaking space; the whole
					// string is then parsed by Html.fromHtml.
					String content = context.getResources().getString(R.string.TextNubmerCard)
							+ "&nbsp;<b><font color='#fe5722'>" + context.getResources().getText(R.string.TextWaitingUpdate) + "</font></b>";
					viewHolder.numberText.setText(Html.fromHtml(content));
				} else {
					viewHolder.copyNumberImage.setVisibility(ImageView.VISIBLE);
					// The number is put into the markup as it is, so any HTML in it is rendered.
					String content = context.getResources().getString(R.string.TextNubmerCard)
							+ "&nbsp;<b><font color='#fe5722'>" + item.getNumber() + "</font></b>";
					viewHolder.numberText.setText(Html.fromHtml(content));
					viewHolder.numberText.setSelected(true);
				}
				
				// The serial follows the same rule as the number: if it is empty or null, its copy
				// icon is hidden and TextWaitingUpdate is shown.
				if (Utilities.isEmptyOrNull(item.getSerial())) {
					viewHolder.copySerialImage.setVisibility(ImageView.GONE);
					String content = context.getResources().getString(R.string.TextSerialCard)
							+ "&nbsp;<b><font color='#fe5722'>" + context.getResources().getText(R.string.TextWaitingUpdate) + "</font></b>";
					viewHolder.serialText.setText(Html.fromHtml(content));
				} else {
					viewHolder.copySerialImage.setVisibility(ImageView.VISIBLE);
					String content = context.getResources().getString(R.string.TextSerialCard)
							+ "&nbsp;<b><font color='#fe5722'>" + item.getSerial() + "</font></b>";
					viewHolder.serialText.setSelected(true);
					viewHolder.serialText.setText(Html.fromHtml(content));
				}
				break;
			// Type 2: the VIP code is shown as HTML in numberText, and the serial row is hidden.
			case 2:
				if (Utilities.isEmptyOrNull(item.getVipCode())) {
					viewHolder.numberText.setText(context.getResources().getText(R.string.TextWaitingUpdate));
				} else {
					viewHolder.numberText.setText(Html.fromHtml(item.getVipCode()));
					viewHolder.numberText.setSelected(true);
				}
				// Type 2 hides both copy icons. Any other type changes none of the number, serial
				// or copy views.
				viewHolder.serialText.setVisibility(TextView.GONE);
				viewHolder.copySerialImage.setVisibility(ImageView.GONE);
				viewHolder.copyNumberImage.setVisibility(ImageView.GONE);
				break;
			default:
				break;
			}
		}

		return viewHolder.rootLayout;
	}
}
