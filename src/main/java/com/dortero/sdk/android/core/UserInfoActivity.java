/*
 * Account screen showing the stored username, the app icon and optional switch and logout buttons
 * in a floating window, with a ViewPager of UserInfoPagerAdapter tabs below. The window is sized
 * by screen size class and orientation. onCreate registers a UserInfoReceiver for login-success
 * broadcasts, which onDestroy unregisters, and copies login methods, links and the optional
 * fbappid extra from the intent into fields. Clicks go to onClick, which drives PaymentApi and
 * KulSdkManager, and onResume hands fbAppId to KulUtils.activateFacebookApp.
 */
package com.dortero.sdk.android.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.widget.KulTextView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class UserInfoActivity extends FragmentActivity implements View.OnClickListener
{
	private DisplayMetrics displayMetrics;
	private String deviceType;
	private int screenWidth;
	private int screenHeight;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		// In portrait, phone wraps its width at two thirds height, tablet10 is half width by a
		// third, and other classes are two thirds by half. In landscape, phone wraps both,
		// tablet10 is a third by half, and other classes are a third by two thirds. For example,
		// 1200x1920 in portrait on another class gives 800x960.
		DisplayMetrics displaymetrics = new DisplayMetrics(); 
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
		screenWidth  = displaymetrics.widthPixels; 
		screenHeight = displaymetrics.heightPixels;
		// checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (TextUtils.equals(deviceType, "phone")) {

				getWindow().setLayout(   WindowManager.LayoutParams.WRAP_CONTENT, screenHeight*2/3);
			
			}else if (TextUtils.equals(deviceType, "tablet10")) {
				
				
				getWindow().setLayout(screenWidth/2, screenHeight/3);
			
			}else {

				getWindow().setLayout(screenWidth*2/3, screenHeight/2);
			}

		} else {
			if (TextUtils.equals(deviceType, "phone")) {

				getWindow().setLayout(   WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			
			}else if (TextUtils.equals(deviceType, "tablet10")) {
				
				getWindow().setLayout(screenWidth/3, screenHeight/2);
			
			}else {

				getWindow().setLayout(screenWidth/3, screenHeight*2/3);
			}
		}
		
	}
	private KulTextView usernameView;
	private KulTextView logoutButton;
	private KulTextView switchButton;
	private final String tag = getClass().getSimpleName();
	private PaymentApi paymentApi;
	private UserPrefs userPrefs;
	/**
	 * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired, since
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private UserInfoReceiver loginReceiver;
    ProgressDialog progressDialog;
	/**
	 * Set from the show_button extra; false leaves both buttons invisible.
	 */
	private boolean showButtons = false;
  
  private String accessToken;
  private String gaid;
  /**
   * A fresh progress dialog is built on every click. Switch shows it, asks PaymentApi to register
   * the device with UserInfoResponseListener and UserInfoErrorListener handling the reply, then
   * logs an analytics event. Logout logs its event and signs out without showing the dialog, and
   * clicks from other views do nothing further.
   */
  @Override
  public void onClick(View view)
  {
    int id = view.getId();
     
    progressDialog = new ProgressDialog(this);
    // context, languageCode and localizer are assigned in onCreate, which runs before any click
    // can arrive.
    progressDialog.setMessage(KulUtils.getLocalizedString(context, languageCode, StringIds.com_dortero_loading, localizer));
    if (id == ViewIds.com_dortero_btn_switch)
    {
    	progressDialog.show();
    	paymentApi.registerDevice(new UserInfoResponseListener(this), new UserInfoErrorListener(this));
    	
    	if(!TextUtils.isEmpty(gaid))
        	paymentApi.sendAnalyticsEvent(gaid, "switch account");
    }
    else if (id == ViewIds.com_dortero_btn_logout)
    {
    	// Logout sends the analytics event, then signs the user out through the SDK.
    	if(!TextUtils.isEmpty(gaid))
        	paymentApi.sendAnalyticsEvent(gaid, "logout");
    	KulSdkManager.getInstance().logout();
    }
 
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Only the login-success action is in the filter, so other SDK broadcasts never reach this
    // receiver.
    loginReceiver = new UserInfoReceiver(this);
    IntentFilter filter = new IntentFilter("com.dortero.login.success");
    registerReceiver(loginReceiver, filter);
    // Outside touches pass to windows behind, while still being reported as ACTION_OUTSIDE.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
	deviceType = KulUtils.getScreenSizeName(this);
	displayMetrics = new DisplayMetrics();
	this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 

	screenWidth  = displayMetrics.widthPixels; 
	screenHeight = displayMetrics.heightPixels; 
    setContentView(LayoutIds.com_dortero_activity_user_info);
    // Initial sizing repeats the table in onConfigurationChanged, so both must change together.
    if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
    	
		if (TextUtils.equals(deviceType, "phone")) {

			getWindow().setLayout(   WindowManager.LayoutParams.WRAP_CONTENT, screenHeight*2/3);
		
		}else if (TextUtils.equals(deviceType, "tablet10")) {
			
			
			getWindow().setLayout(screenWidth/2, screenHeight/3);
		
		}else {

			getWindow().setLayout(screenWidth*2/3, screenHeight/2);
		}

	} else {
    	
		if (TextUtils.equals(deviceType, "phone")) {

			getWindow().setLayout(   WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		
		}else if (TextUtils.equals(deviceType, "tablet10")) {
			
			getWindow().setLayout(screenWidth/3, screenHeight/2);
		
		}else {

			getWindow().setLayout(screenWidth/3, screenHeight*2/3);
		}
	}
    context = this;
    userPrefs=UserPrefs.getInstance().init(context);
    
    languageCode = userPrefs.getLanguage();
    
    localizer = new StringResolver(context, languageCode);
    // Missing string extras read as null, and fbAppId keeps its null default when the fbappid
    // extra is absent.
    loginMethods = getIntent().getStringArrayListExtra("com.dortero.sdk.android.login_methods");
    logoutLink = getIntent().getStringExtra("com.dortero.sdk.android.link_logout");
    loginLink = getIntent().getStringExtra("com.dortero.sdk.android.link_login");
    registerLink = getIntent().getStringExtra("com.dortero.sdk.android.link_register");
    userInfoLink = getIntent().getStringExtra("com.dortero.sdk.android.link_userinfo");
    if(getIntent().hasExtra("com.dortero.sdk.android.fbappid")){
    	this.fbAppId = getIntent().getStringExtra("com.dortero.sdk.android.fbappid");
    }
    
    
    appIcon = (ImageView)findViewById(ViewIds.com_dortero_img_app_icon);
    usernameView = ((KulTextView)findViewById(ViewIds.com_dortero_text_username));
    switchButton = ((KulTextView)findViewById(ViewIds.com_dortero_btn_switch));
    switchButton.setText(KulUtils.getLocalizedString(context, languageCode, StringIds.com_dortero_switch, localizer));
    logoutButton = ((KulTextView)findViewById(ViewIds.com_dortero_btn_logout));
    logoutButton.setText(KulUtils.getLocalizedString(context, languageCode, StringIds.com_dortero_logout, localizer));
    appIcon.setImageDrawable(KulUtils.getAppIcon(this));
    // INVISIBLE rather than GONE keeps the buttons' space in the layout.
    this.showButtons = getIntent().getBooleanExtra("show_button", false);
    if(!showButtons){
    	switchButton.setVisibility(View.INVISIBLE);
        logoutButton.setVisibility(View.INVISIBLE);
    }else {
    	switchButton.setVisibility(View.VISIBLE);
        logoutButton.setVisibility(View.VISIBLE);
    	
    }
      accessToken = userPrefs.getAccessToken();
      gaid = userPrefs.getGaid();
      // PaymentApi is configured here, before the click listeners are attached below, so onClick
      // always finds it.
      paymentApi = PaymentApi.getInstance().init(this, userPrefs.getAppKey(), userPrefs.getAppSecretKey(), userPrefs.getSbKey(), userPrefs.getCp());
    
    usernameView.setText(userPrefs.getUsername());
    logoutButton.setOnClickListener(this);
    switchButton.setOnClickListener(this);
    UserInfoPagerAdapter userInfoPagerAdapter = new UserInfoPagerAdapter(this, getSupportFragmentManager());
    ViewPager viewPager = (ViewPager) findViewById(ViewIds.com_dortero_pager);
    viewPager.setAdapter(userInfoPagerAdapter);
    TabPageIndicator tabPageIndicator = (TabPageIndicator)findViewById(ViewIds.com_dortero_indicator);
    // The adapter must be set first, because TabPageIndicator.setViewPager throws
    // IllegalStateException when the pager has no adapter.
    tabPageIndicator.setViewPager(viewPager);
  }
  private ImageView appIcon;
  String logoutLink;
  String loginLink;
  String registerLink;
  String userInfoLink;
  ArrayList loginMethods;
  private String fbAppId = null;
  com.dortero.sdk.android.util.StringResolver localizer;
  Context context;
  String languageCode;
 
  @Override
  protected void onDestroy()
  {
	super.onDestroy();
	unregisterReceiver(loginReceiver);
  }
  @Override
  protected void onResume()
  {
      super.onResume();
      // Runs on every return to the foreground, passing fbAppId, which may be null.
      KulUtils.activateFacebookApp(this, this.fbAppId);
  }
}
