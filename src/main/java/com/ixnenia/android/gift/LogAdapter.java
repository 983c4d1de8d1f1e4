package com.ixnenia.android.gift;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.model.CoinLog;

import java.util.List;

/**
 * Adapter for coin log rows: logs holds the HTML log text, dateAdded the date text.
 */
public final class LogAdapter extends ArrayAdapter<CoinLog> {
	int state = 0;
	int mode = 0;
	int selected = -1;

	private Context context;
	private LayoutInflater inflater;
	private FragmentManager fragmentManager;

	public LogAdapter(Context context, FragmentManager fragmentManager, List<CoinLog> objects) {
		super(context, 0, objects);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.fragmentManager = fragmentManager;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoinLog item = getItem(position);

		LogViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_log, parent, false);
			viewHolder = LogViewHolder.bind((RelativeLayout) convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LogViewHolder) convertView.getTag();
		}

		// As in GiftHistoryAdapter, the last item is never shown, so n logs give n-1
		// visible rows.
		if (position == this.getCount() - 1) {
			viewHolder.rootLayout.setVisibility(RelativeLayout.INVISIBLE);
			viewHolder.homeImage.setVisibility(ImageView.INVISIBLE);
		} else {
			viewHolder.rootLayout.setVisibility(RelativeLayout.VISIBLE);
			viewHolder.homeImage.setVisibility(ImageView.GONE);
			// Logs are parsed as HTML, so any markup in it is rendered rather than shown as text.
			viewHolder.logText.setText(Html.fromHtml(item.getLogs()));
			viewHolder.dateText.setText(item.getDateAdded());
		}

		return viewHolder.rootLayout;
	}
}
