/*
 * Hosts the main screen: a navigation drawer, a custom action bar showing the user's coin total,
 * and a first-run tutorial pager that overlays them. onCreate fills shared AppGlobals state
 * (context, navigator, API client) before inflating the layout. It then either shows the tutorial
 * or, when KeySaveTutorial is false, starts the SDK session and opens login if no session is
 * logged in. finishTutorial stores that flag and runs the same session and login step. Back
 * presses close the drawer, pop fragments, or need a second press to exit.
 */
package com.ixnenia.android.kiemtien;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.Session;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ixnenia.android.fragment.ActionListener;
import com.ixnenia.android.fragment.FragmentNavigator;
import com.ixnenia.android.fragment.NavigationDrawerFragment;
import com.ixnenia.android.fragment.PromotionShareFragment;
import com.ixnenia.android.fragment.TutorialPagerAdapter;
import com.ixnenia.android.http.HttpApi;
import com.ixnenia.android.library.ScaleImageView;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.UserDetailTask;
import com.ixnenia.android.utils.Utilities;
import com.dortero.sdk.android.core.KulSdkManager;
import com.viewpagerindicator.CirclePageIndicator;

public class MainActivity extends ActionBarActivity implements InterstitialAdListener,
		ActionListener {
	private InterstitialAd interstitialAd;
	private NavigationDrawerFragment navigationDrawer;
	private CharSequence drawerTitle;
	ActionBar actionBar;
	CirclePageIndicator pageIndicator;
	ViewPager viewPager;
	RelativeLayout tutorialLayout;

	FrameLayout tutorialContainer;

	/**
	 * Back presses are handled in priority order. An open drawer closes first. Otherwise the
	 * fragment back stack pops and the action bar is shown again. Only when the stack is empty
	 * does the double-press exit apply.
	 */
	public void onBackPressed() {
		if (navigationDrawer.isDrawerOpen())
			navigationDrawer.closeDrawer();
		else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
			if (actionBar != null)
				actionBar.show();
		} else if (backPressedOnce)
			finish();
		else {
			Toast.makeText(getBaseContext(), "" + getApplication().getResources().getString(R.string.back_again),
					Toast.LENGTH_SHORT).show();
			// The first root press only sets the flag and starts BackPressTimer; finish() happens
			// only if the next press still sees the flag true.
			backPressedOnce = true;
			new BackPressTimer(MainActivity.this).start();
		}
	}

	/**
	 * This handler is bound to the main thread's looper, since field initializers run during
	 * construction on the UI thread. The local variable of the same name in onCreate shadows it.
	 */
	Handler handler = new Handler();;
	Runnable hideTutorialTask = new MainActivityRefreshRunnable(MainActivity.this);
	/**
	 * Set by the first back press at the root and read by the next one.
	 */
	boolean backPressedOnce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AppGlobals.appContext is set first; initPreferences needs the activity itself.
		AppGlobals.appContext = MainActivity.this;
		// -------initializer preferences----------//
		Utilities.initPreferences(MainActivity.this);
		// ---check in apps flyer ---//
		AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "Main_Screen", String.valueOf(System.currentTimeMillis()));
		// ----initializer actionBar---//
		actionBar = this.getSupportActionBar();
		// Each onCreate replaces any earlier global navigator, for example after a rotation
		// recreates the activity.
		AppGlobals.navigator = new FragmentNavigator();
		if (actionBar != null) {
			actionBar.setCustomView(R.layout.top_bar);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_top_bar)));
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setLogo(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			TextView tvTotalCoin = (TextView) actionBar.getCustomView().findViewById(R.id.tvTotalCoin);
			tvTotalCoin.setText("");
			tvTotalCoin.setOnClickListener(new LoginClickListener(MainActivity.this));
			ScaleImageView ivCoin = (ScaleImageView) actionBar.getCustomView().findViewById(R.id.ivCoin);
			ivCoin.setOnClickListener(new ActionClickListener(MainActivity.this));
		}

		// InitRunnable runs off the UI thread, at the same time as the rest of onCreate.
		new Thread(new InitRunnable(MainActivity.this)).start();
		// ---initializer apiClient ---//
		AppGlobals.apiClient = new HttpApi();
		// ------initializer navigator drawer--------/
		setContentView(R.layout.activity_main);
		// This lookup must follow setContentView, because the drawer fragment is searched for in
		// the inflated activity_main layout.
		navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		drawerTitle = getTitle();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		preferences.getBoolean("isAppInstalled", false);
		// Set up the drawer.
		navigationDrawer.setUp((DrawerLayout) MainActivity.this.findViewById(R.id.drawer_layout));
		Handler handler = new Handler();
		// The display setup runs on the main thread no sooner than 100 ms later, so it comes after
		// onCreate has returned.
		handler.postDelayed(new DisplaySetupRunnable(MainActivity.this), 100);
		// --- reload coin ----------//
		if (com.ixnenia.android.model.Session.loggedIn) {
			// The stored coin value is shown at once. UserDetailTask then fetches fresh user
			// details, and CoinUpdateCallback receives them.
			TextView tvCoin = (TextView) actionBar.getCustomView().findViewById(R.id.tvTotalCoin);
			tvCoin.setText(Utilities.formatIntegerString(com.ixnenia.android.model.Session.coin));
			UserDetailTask userDetailTask = new UserDetailTask(com.ixnenia.android.model.Session.userId);
			userDetailTask.setListener(new CoinUpdateCallback(MainActivity.this));
			userDetailTask.execute("");
		} else {
			TextView tvCoin = (TextView) actionBar.getCustomView().findViewById(R.id.tvTotalCoin);
			tvCoin.setText("");
		}
		viewPager = (ViewPager) findViewById(R.id.pager_tutorial);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator_tutorial);
		tutorialContainer = (FrameLayout) findViewById(R.id.containerTutorial);
		tutorialLayout = (RelativeLayout) findViewById(R.id.rl_tutorial);
		// The flag defaults to true, so a first launch or cleared preferences shows the tutorial;
		// finishTutorial writes false.
		if (AppGlobals.preferences.getBoolean("KeySaveTutorial", true))
			showTutorial();
		else {
			// Auto-login is turned off before the explicit login call. Users arriving from the
			// tutorial get the same three steps in finishTutorial.
			AppGlobals.sessionManager = KulSdkManager.getInstance();
			AppGlobals.sessionManager.disableAutoLogin();
			AppGlobals.sessionManager.login(MainActivity.this, "YOUR_KUL_APP_ID", "YOUR_KUL_APP_SECRET");
			tutorialContainer.setVisibility(View.GONE);
			// The login screen is opened only when no session is logged in.
			if (!com.ixnenia.android.model.Session.loggedIn)
				Utilities.showLoginWithCallback(MainActivity.this, new CoinRefreshCallback(MainActivity.this));
		}
	}

	@Override
	public void onAdLoaded(final Ad ad) {
		interstitialAd.show();
	}

	/**
	 * Page changes go to AutoSlideListener. The action bar stays hidden until finishTutorial shows
	 * it again.
	 */
	private void showTutorial() {
		tutorialLayout.setVisibility(View.VISIBLE);
		tutorialContainer.setVisibility(View.VISIBLE);
		TextView tvSkipTutorial = (TextView) findViewById(R.id.tvSkipTutorial);
		tvSkipTutorial.setOnClickListener(new MainClickListener(MainActivity.this));
		TutorialPagerAdapter adapterTutorial = new TutorialPagerAdapter(
				getSupportFragmentManager(),
				MainActivity.this);
		viewPager.setAdapter(adapterTutorial);
		pageIndicator.setViewPager(viewPager);
		actionBar.hide();
		Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotation_show_tutorial);
		// Because fill-after is false, the container returns to its untransformed state when the
		// animation ends.
		animation.setFillAfter(false);
		tutorialContainer.startAnimation(animation);
		// The listener is set on the indicator, not the pager, because CirclePageIndicator takes
		// over the pager's page-change listener in setViewPager and forwards events to its own.
		pageIndicator.setOnPageChangeListener(new AutoSlideListener(MainActivity.this));
	}

	// Plays the hide animation on the tutorial; its listener finishes the tutorial afterwards.
	static void hideTutorial(MainActivity activity) {
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotation_hide_tutorial);
		animation.setFillAfter(false);
		animation.setAnimationListener(new AnimationEndListener(activity));
		activity.tutorialContainer.startAnimation(animation);
	}

	// Marks the tutorial as seen, starts the SDK session and restores the main screen.
	static void finishTutorial(MainActivity activity) {
		// commit() writes synchronously, so the flag is stored before the session starts.
		SharedPreferences.Editor editor = AppGlobals.preferences.edit();
		editor.putBoolean("KeySaveTutorial", false);
		editor.commit();
		AppGlobals.sessionManager = KulSdkManager.getInstance();
		AppGlobals.sessionManager.disableAutoLogin();
		AppGlobals.sessionManager.login(activity, "YOUR_KUL_APP_ID", "YOUR_KUL_APP_SECRET");
		// This undoes showTutorial's hiding of the action bar.
		activity.actionBar.show();
		activity.tutorialLayout.setVisibility(View.GONE);
		activity.tutorialContainer.setVisibility(View.GONE);
		// Unlike the same check in onCreate, the login callback used here is CoinDisplayCallback.
		if (!com.ixnenia.android.model.Session.loggedIn)
			Utilities.showLoginWithCallback(activity, new CoinDisplayCallback(activity));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// From drawer position 2 upward, the news, hot and view menu items are consumed by
		// returning true with no action. Other items, and lower positions, go to the superclass.
		if (navigationDrawer.getSelectedPosition() >= 2) {
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			if (id == R.id.action_news || id == R.id.action_hot || id == R.id.action_view)
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onError(final Ad ad, final AdError error) {
	}

	public void onAdClicked(final Ad ad) {
	}

	public void onInterstitialDisplayed(final Ad ad) {
	}

	public void onInterstitialDismissed(final Ad ad) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach both Facebook flows, each only when present. Here Session is the Facebook
		// SDK class; the app's own Session is always written fully qualified in this file.
		if (PromotionShareFragment.facebook != null)
			PromotionShareFragment.facebook.authorizeCallback(requestCode, resultCode, data);
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Replays the tutorial. The navigator is recreated only if it has been cleared.
	 */
	@Override
	public void onActionPerformed() {
		showTutorial();
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The null check keeps an existing navigator and its state, whereas onCreate always
		// replaces it.
		if (AppGlobals.navigator == null)
			AppGlobals.navigator = new FragmentNavigator();
	}
}
