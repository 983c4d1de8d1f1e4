/*
 * Builds the side navigation drawer. onCreateView inflates the drawer, gives every icon, text and
 * row one shared click listener, fills the version label and calls updateAccountView, which shows
 * login state, coin count, name and avatar from the stored Session. The host activity must
 * implement ActionListener, which onAttach enforces, and must call setUp with its DrawerLayout
 * before the drawer is opened or closed through this class. setUp installs the DrawerToggle and
 * queues a DrawerSyncRunnable. selectedPosition survives recreation through the saved-instance
 * bundle, and learnedDrawer starts from the navigation_drawer_learned preference.
 */
package com.ixnenia.android.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnenia.android.http.HttpApi;
import com.ixnenia.android.kiemtien.R;
import com.ixnenia.android.library.CircularImageView;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.UserDetailTask;
import com.ixnenia.android.utils.Utilities;
import com.squareup.picasso.Picasso;

public class NavigationDrawerFragment extends Fragment {

	/**
	 * The host activity, set in onAttach and cleared in onDetach, so it is null whenever the
	 * fragment is detached.
	 */
	ActionListener callbacks;
	ActionBarDrawerToggle drawerToggle;
	DrawerLayout drawerLayout;
	ListView drawerList;
	View drawerView;
	private RelativeLayout drawerRoot;
	/**
	 * Read from preferences in onCreate; markDrawerLearned changes only this in-memory copy.
	 */
	boolean learnedDrawer;

	CircularImageView avatarImage;
	TextView loginText;
	TextView userNameText;
	ImageView homeIcon;
	TextView homeText;
	ImageView historyGiftIcon;
	TextView historyGiftText;
	ImageView promotionIcon;
	TextView promotionText;
	ImageView freeCoinIcon;
	TextView freeCoinText;
	ImageView historyCoinIcon;
	TextView historyCoinText;

	TextView accountText;
	TextView policyText;
	TextView introText;
	TextView faqText;
	TextView aboutText;

	/**
	 * Row index used when there is no saved state; onCreate overwrites it from the bundle, and
	 * selectIntro sets it to 8.
	 */
	int selectedPosition = 2;

	/**
	 * Becomes true only when onCreate receives a saved bundle.
	 */
	private boolean restored;

	RelativeLayout historyGiftLayout;
	RelativeLayout historyCoinLayout;
	RelativeLayout introLayout;
	LayoutInflater inflater;
	ViewGroup container;
	/**
	 * Created with the field, so it already exists when onCreateView hands it to every row.
	 */
	View.OnClickListener clickListener = new NavigationClickListener(this);

	// asks the user to log in before continuing
	void showLoginRequiredDialog() {
		// Yes/no dialog; LoginStateListener gets this fragment so it can act on the user's answer.
		LoginStateListener listener = new LoginStateListener(this);
		Utilities.showConfirmDialog(getActivity(),
				getResources().getString(R.string.TextMustLogin),
				getResources().getString(R.string.yes),
				getResources().getString(R.string.no), listener);
	}

	/**
	 * Every step is null-checked, so this can run before setUp or after onDetach without throwing;
	 * it just does less.
	 */
	void selectIntro() {
		this.selectedPosition = 8;
		if (this.drawerList != null) {
			this.drawerList.setItemChecked(8, true);
		}
		if (this.drawerLayout != null) {
			this.drawerLayout.closeDrawer(this.drawerView);
		}
		if (this.callbacks != null) {
			this.callbacks.onActionPerformed();
		}
	}

	void markDrawerLearned() {
		this.learnedDrawer = true;
	}

	public final int getSelectedPosition() {
		return this.selectedPosition;
	}

	/**
	 * Throws ClassCastException if the host is not an ActionBarActivity.
	 */
	private ActionBar getActionBar() {
		return ((ActionBarActivity) getActivity()).getSupportActionBar();
	}

	/**
	 * Reports false before setUp, because drawerLayout is still null.
	 */
	public final boolean isDrawerOpen() {
		boolean open;
		if (this.drawerLayout == null
				|| !this.drawerLayout.isDrawerOpen(this.drawerView)) {
			open = false;
		} else {
			open = true;
		}
		return open;
	}

	/**
	 * Reloads Session from preferences on every call, so the drawer shows the latest stored login
	 * state. The action bar custom view must contain tvTotalCoin, and onCreateView must already
	 * have bound the views.
	 */
	public final void updateAccountView() {
		final ActionBar actionBar = getActionBar();
		final TextView tvCoin = (TextView) actionBar.getCustomView()
				.findViewById(R.id.tvTotalCoin);
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Refreshes the static Session fields from preferences, so every branch below reads
		// current values.
		Session.load(preferences);

		if (Session.loggedIn) {

			this.loginText.setVisibility(View.VISIBLE);
			final String sLogout = getResources().getString(
					R.string.TextLogout);
			this.loginText.setText(sLogout);
			this.historyGiftLayout.setVisibility(View.VISIBLE);
			final StringBuilder coinLabel = new StringBuilder();
			// The label is the coin count formatted by Utilities.formatIntegerString, followed
			// directly by the TextCoin string with no separator added here.
			coinLabel.append(Utilities.formatIntegerString(Session.coin)).append(
					getResources().getString(R.string.TextCoin));
			tvCoin.setText(coinLabel.toString());

			// Fetches the user's details in the background. CoinUpdateListener gets the action bar
			// and preferences, so it can update the coin label after this method has returned.
			UserDetailTask userDetailTask = new UserDetailTask(
					Session.userId);
			userDetailTask.setListener(new CoinUpdateListener(this,
					actionBar, preferences));
			userDetailTask.execute("");
			// The avatar is requested only when a URL is stored. The default image is shown while
			// loading and on error, and AvatarLoadTarget receives the result.
			if (!TextUtils.isEmpty(Session.avatar)) {
				Picasso.with(getActivity()).load(Session.avatar)
						.placeholder(R.drawable.ic_avatar_default)
						.error(R.drawable.ic_avatar_default)
						.into(new AvatarLoadTarget(this));
			}

			this.userNameText.setVisibility(View.VISIBLE);
			// The display name is preferred; the account name is the fallback.
			if (!TextUtils.isEmpty(Session.displayName))
				this.userNameText.setText(Session.displayName);
			else {
				this.userNameText.setText(Session.name);
			}

			Log.d("UserAccount.DisplayName->", "DisplayName:"
					+ Session.displayName);
			Log.d("UserAccount.UserID->", "UserID:" + Session.userId);
			Log.d("UserAccount.UserName->", "UserName:" + Session.name);
			// Only whether a token exists is logged; its value is masked.
			Log.d("UserAccount.AccessToken->", "AccessToken:"
					+ (Session.accessToken != null ? "***" : "null"));

		} else {

			// Logged-out state: blank coin label, hidden name, default avatar and the Login
			// caption.
			tvCoin.setText("");
			this.userNameText.setVisibility(View.GONE);
			this.avatarImage.setImageResource(R.drawable.ic_avatar_default);
			final CharSequence sLogin = getResources().getText(R.string.TextLogin);
			this.loginText.setText(sLogin);
		}
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needed so that menu item taps reach onOptionsItemSelected and the drawer toggle.
		this.setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		try {
			this.callbacks = (ActionListener) activity;

		} catch (ClassCastException e) {

			// The cast failure is rethrown with a message naming the required interface.
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// drawerToggle is created only in setUp, so setUp must have run before any configuration
		// change reaches this fragment.
		this.drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.learnedDrawer = PreferenceManager
				.getDefaultSharedPreferences(this.getActivity()).getBoolean(
						"navigation_drawer_learned", false);
		// Creates the shared HTTP client if none exists yet; RegisterTask and UnregisterTask also
		// use AppGlobals.apiClient.
		if (AppGlobals.apiClient == null) {
			AppGlobals.apiClient = new HttpApi();
		}
		if (savedInstanceState != null) {
			// Uses the same key that onSaveInstanceState writes.
			this.selectedPosition = savedInstanceState
					.getInt("selected_navigation_drawer_position");
			this.restored = true;
		}
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu,
			final MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		this.inflater = inflater;
		this.container = container;
		// Not attached to the container here; the fragment manager adds the returned view.
		this.drawerRoot = (RelativeLayout) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);
		// A click listener on the root also makes taps on empty drawer space go to the listener
		// instead of the content behind the drawer.
		this.drawerRoot.setOnClickListener(this.clickListener);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		final View contentView = this.drawerRoot;
		this.avatarImage = (CircularImageView) contentView
				.findViewById(R.id.img_avatar_user);
		this.loginText = (TextView) contentView.findViewById(R.id.tvLogin);
		this.userNameText = (TextView) contentView
				.findViewById(R.id.tvUserName);

		this.avatarImage.setOnClickListener(this.clickListener);
		this.loginText.setOnClickListener(this.clickListener);
		this.userNameText.setOnClickListener(this.clickListener);

		// Each row gives its icon, its text and the row layout the same listener, so a tap
		// anywhere on the row is handled.
		this.homeIcon = (ImageView) contentView.findViewById(R.id.imgHome);
		this.homeText = (TextView) contentView.findViewById(R.id.tvHome);
		RelativeLayout layoutHome = (RelativeLayout) contentView
				.findViewById(R.id.rlHome);
		this.homeIcon.setOnClickListener(this.clickListener);
		this.homeText.setOnClickListener(this.clickListener);
		layoutHome.setOnClickListener(this.clickListener);

		this.historyGiftIcon = (ImageView) contentView
				.findViewById(R.id.imgHistoryGift);
		this.historyGiftText = (TextView) contentView
				.findViewById(R.id.tvHistoryGift);
		this.historyGiftLayout = (RelativeLayout) contentView
				.findViewById(R.id.rlHistoryGift);
		this.historyGiftIcon.setOnClickListener(this.clickListener);
		this.historyGiftText.setOnClickListener(this.clickListener);
		this.historyGiftLayout.setOnClickListener(this.clickListener);

		this.historyCoinIcon = (ImageView) contentView
				.findViewById(R.id.imgHistoryGetCoin);
		this.historyCoinText = (TextView) contentView
				.findViewById(R.id.tvHistoryGetCoin);
		this.historyCoinLayout = (RelativeLayout) contentView
				.findViewById(R.id.rlHistoryGetCoin);
		this.historyCoinIcon.setOnClickListener(this.clickListener);
		this.historyCoinText.setOnClickListener(this.clickListener);
		this.historyCoinLayout.setOnClickListener(this.clickListener);

		this.promotionIcon = (ImageView) contentView
				.findViewById(R.id.imgInputPromotionCode);
		this.promotionText = (TextView) contentView
				.findViewById(R.id.tvInputPromotionCode);
		RelativeLayout layoutPromotionCode = (RelativeLayout) contentView
				.findViewById(R.id.rlPromotionCode);
		this.promotionIcon.setOnClickListener(this.clickListener);
		this.promotionText.setOnClickListener(this.clickListener);
		layoutPromotionCode.setOnClickListener(this.clickListener);

		this.freeCoinIcon = (ImageView) contentView
				.findViewById(R.id.imgFreXu);
		this.freeCoinText = (TextView) contentView
				.findViewById(R.id.tvFreeCoin);
		// This row is not kept in a field; only its click listener is set.
		contentView.findViewById(R.id.rlFreeCoin).setOnClickListener(this.clickListener);
		this.freeCoinIcon.setOnClickListener(this.clickListener);
		this.freeCoinText.setOnClickListener(this.clickListener);

		this.accountText = (TextView) contentView.findViewById(R.id.tvAccount);
		this.accountText.setOnClickListener(this.clickListener);

		this.policyText = (TextView) contentView.findViewById(R.id.tvPolicy);
		RelativeLayout layoutPolicy = (RelativeLayout) contentView
				.findViewById(R.id.rlPolicy);
		this.policyText.setOnClickListener(this.clickListener);
		layoutPolicy.setOnClickListener(this.clickListener);

		this.introText = (TextView) contentView.findViewById(R.id.tvIntro);
		RelativeLayout layoutIntro = (RelativeLayout) contentView
				.findViewById(R.id.rlIntro);
		this.introText.setOnClickListener(this.clickListener);
		layoutIntro.setOnClickListener(this.clickListener);
		// Kept in a field, unlike the other local row layouts.
		this.introLayout = layoutIntro;

		this.faqText = (TextView) contentView.findViewById(R.id.tvFAQ);
		RelativeLayout layoutFaq = (RelativeLayout) contentView
				.findViewById(R.id.rlFAQ);
		this.faqText.setOnClickListener(this.clickListener);
		layoutFaq.setOnClickListener(this.clickListener);

		this.aboutText = (TextView) contentView.findViewById(R.id.tvAbout);
		RelativeLayout layoutAbout = (RelativeLayout) contentView
				.findViewById(R.id.rlAbout);
		this.aboutText.setOnClickListener(this.clickListener);
		layoutAbout.setOnClickListener(this.clickListener);

		TextView version = (TextView) contentView.findViewById(R.id.tvVersion);
		String versionLabel = getResources().getString(R.string.TextVersionInApp);
		// With a label of Version and a version name of 2.1, the text becomes
		// Version&nbsp;<b><font color='#616161'>2.1</font></b>, which shows "Version 2.1" with the
		// number bold and grey.
		String versionHtml = versionLabel
				+ "&nbsp;<b><font color='#616161'>";
		String versionName;
		try {
			PackageInfo pinfo = getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
			versionName = pinfo.versionName;
		} catch (Exception e) {
			// Used when the package lookup throws.
			versionName = "1.0";
		}
		version.setText(Html.fromHtml(versionHtml + versionName + "</font></b>"));

		// Must come after all views are bound, because updateAccountView writes to them and to the
		// action bar's custom view.
		this.updateAccountView();
		// On the first creation setUp has not run yet, so this closes the drawer only when the
		// view is created again later.
		if (this.drawerLayout != null)
			this.drawerLayout.closeDrawer(this.drawerView);
		return this.drawerRoot;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.callbacks = null;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The toggle handles the home button first; other items go to the default handling.
		if (this.drawerToggle.onOptionsItemSelected(item))
			return true;
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back by onCreate when the fragment is recreated.
		outState.putInt("selected_navigation_drawer_position",
				this.selectedPosition);
	}

	/**
	 * Requires the activity layout to contain navigation_drawer and the activity to be an
	 * ActionBarActivity.
	 */
	public final void setUp(final DrawerLayout drawerLayout) {
		this.drawerView = this.getActivity().findViewById(
				R.id.navigation_drawer);
		this.drawerLayout = drawerLayout;
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		ActionBar actionBar = this.getActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		ActionBarDrawerToggle toggle = new DrawerToggle(this,
				this.getActivity(), this.drawerLayout);
		this.drawerToggle = toggle;
		// post runs the sync later on the UI thread, after the current work, rather than during
		// setUp.
		this.drawerLayout.post(new DrawerSyncRunnable(this));
		// Passes drawer open and close events to the toggle so it can update the action bar home
		// icon.
		this.drawerLayout.setDrawerListener(this.drawerToggle);
	}

	/**
	 * Returns true whenever setUp has run, even if the drawer was already closed.
	 */
	public final boolean closeDrawer() {
		boolean closing = false;
		if (this.drawerLayout != null) {
			drawerLayout.closeDrawer(drawerView);
			closing = true;
		}
		return closing;
	}

}
