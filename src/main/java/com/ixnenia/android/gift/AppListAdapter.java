package com.ixnenia.android.gift;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.ScaleImageView;
import com.ixnenia.android.model.Option;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.model.UserProfile;
import com.ixnenia.android.utils.UserDao;
import com.ixnenia.android.utils.Utilities;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the app offers. A row click goes to OfferClickListener, which installs the app or runs an
 * installed one; the server is told through OfferRedeemTask and OfferConfirmTask.
 */
public final class AppListAdapter extends ArrayAdapter<UserProfile> {

	Context context;
	private LayoutInflater inflater;

	public AppListAdapter(Context context, FragmentManager fragmentManager, List<UserProfile> list,
			PullToRefreshListView listView) {
		super(context, 0, list);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Installs an app that is not on the device yet, the same way as startApp.
	 */
	final void installApp(String title, int coins, String packageName, String link, int appId, String desLink,
			int openAmount, int amount) {
		startApp(title, link, appId, false, coins, desLink, openAmount, amount);
	}

	/**
	 * Registers the install with the server, which answers with the token kept for the later run,
	 * and opens the install link: a store link in the store app when there is one, any other link in
	 * the browser.
	 */
	final void startApp(String title, String link, int appId, boolean isConfirmed, int coins, String desLink,
			int openAmount, int amount) {
		new OfferRedeemTask(this, title, coins, openAmount, amount, isConfirmed).execute(String.valueOf(appId),
				Session.userId);
		if (link.indexOf("play.google.com/store/apps/details?id") >= 0 || link.indexOf("market://details?id=") >= 0)
			Utilities.openPlayStoreUrl(link, context);
		else
			Utilities.openUrl(link, context);
	}

	/**
	 * Opens an installed app and reports the run with its stored token. A stored value of 2 means
	 * the open reward is due, so the run is reported as a reopen.
	 */
	final void runInstalledApp(int appId, String packageName, int coins, int openAmount, int amount,
			boolean appsFlyer) {
		Option record = new UserDao(context).getRecord(appId);
		String token = record != null ? record.getToken() : "";
		int type = OfferConfirmTask.RUN;
		if (record != null && record.getOpenState() == 2)
			type = OfferConfirmTask.REOPEN;
		else if (appsFlyer)
			type = OfferConfirmTask.APPSFLYER;
		new OfferConfirmTask(this, packageName, true, type == OfferConfirmTask.REOPEN ? openAmount : coins, type)
				.execute(String.valueOf(appId), Session.userId, token);
	}

	/**
	 * A null or empty url does nothing. Otherwise the callback hides refresh on success and shows
	 * it on failure.
	 */
	final void loadImage(ScaleImageView view, String url, ImageView refresh) {
		if (url == null || TextUtils.isEmpty(url))
			return;

		Picasso.with(getContext()).load(url).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher)
				.into(view, new OfferImageCallback(this, refresh, view, url));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserProfile app = getItem(position);

		AppItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_app, parent, false);
			holder = AppItemHolder.bind((RelativeLayout) convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppItemHolder) convertView.getTag();
		}

		// The last item is the empty trailing row added by AppListLoader; it is never drawn.
		if (position == getCount() - 1) {
			holder.root.setVisibility(View.INVISIBLE);
			holder.gift.setVisibility(View.INVISIBLE);
			return holder.root;
		}

		holder.root.setVisibility(View.VISIBLE);
		holder.gift.setVisibility(View.GONE);
		holder.refresh.setVisibility(View.GONE);

		loadImage(holder.icon, app.getIconUrl(), holder.refresh);
		holder.name.setText(app.getAppName());
		holder.desc.setText(app.getDescription());
		holder.amount.setText("+" + Utilities.formatNumber(app.getXuAmount())
				+ context.getResources().getString(R.string.TextCoin));

		// An open reward is shown apart from the install reward
		if (app.openAmount > 0) {
			holder.hot.setVisibility(View.VISIBLE);
			holder.hint.setText("+" + Utilities.formatNumber(app.openAmount)
					+ context.getResources().getString(R.string.TextCoin));
		} else {
			holder.hot.setVisibility(View.GONE);
			holder.hint.setText("");
		}

		holder.root.setOnClickListener(new OfferClickListener(this, app));
		return holder.root;
	}
}
