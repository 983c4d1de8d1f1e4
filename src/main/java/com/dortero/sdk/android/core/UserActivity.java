/*
 * Login and registration screen shown as a floating, titleless window over a transparent
 * background. onCreate loads stored preferences, configures the PaymentApi singleton and a
 * localizer, then fills a ViewPager whose tab titles depend on the update_user_info extra. Results
 * from other activities go to currentFragment first, and rotations resize the window by size
 * class. Destroying the activity resets KulSdkManager's started flag.
 */
package com.dortero.sdk.android.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dortero.sdk.android.payment.LoginFragment;
import com.dortero.sdk.android.payment.SimpleCallback;
import com.dortero.sdk.android.util.KulUtils;
import com.dortero.sdk.android.util.StringResolver;
import com.dortero.sdk.android.widget.KulTextView;
import com.viewpagerindicator.TabPageIndicator;

public class UserActivity extends FragmentActivity implements SimpleCallback
{
	
	/**
	 * Display metrics and size class, refreshed on configuration change and used to size the
	 * window.
	 */
	private DisplayMetrics displayMetrics;
	private String deviceType;
	private int screenWidth;
	private int screenHeight;

	/**
	 * SimpleCallback completion hook that records a "Login Twitter" analytics event; it is skipped
	 * when no gaid is stored.
	 */
	@Override
	public final void onComplete()
	{
		if(!TextUtils.isEmpty(gaid))
			paymentApi.sendAnalyticsEvent(gaid, "Login Twitter");
	}
	
	
  /**
   * Passes the result to currentFragment before default handling, so a login fragment that
   * launched another activity gets its answer. When currentFragment is null, only the default
   * handling runs.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
	  if(currentFragment!=null){
		 
		  currentFragment.onActivityResult(requestCode, resultCode, data);
	  }
	  super.onActivityResult(requestCode, resultCode, data);
    
  }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);

			
			// Both dimensions are re-measured because the sizes depend on the new orientation. In
			// portrait, phone wraps its width at half height, tablet10 is half width by a third of
			// the height, and other classes are two thirds by a third. In landscape, phone wraps
			// both, tablet10 is a third by half, and other classes are a third by two thirds. For
			// example, 1920x1200 in landscape on tablet10 gives 640x600.
			displayMetrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 
			
			
			screenWidth  = displayMetrics.widthPixels; 
			screenHeight = displayMetrics.heightPixels; 
			
			
			// checks the orientation of the screen
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (TextUtils.equals(deviceType, "phone")) {

					getWindow().setLayout(   WindowManager.LayoutParams.WRAP_CONTENT, screenHeight/2);
				
				}else if (TextUtils.equals(deviceType, "tablet10")) {
					
					
					getWindow().setLayout(screenWidth/2, screenHeight/3);
				
				}else {

					getWindow().setLayout(screenWidth*2/3, screenHeight/3);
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
   private final String simpleName = getClass().getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach windows behind it, while
    // FLAG_WATCH_OUTSIDE_TOUCH still reports them as ACTION_OUTSIDE events.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    // Window features must be requested before setContentView, otherwise Android throws.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    this.context = this;
    this.deviceType = KulUtils.getScreenSizeName(this);

	displayMetrics = new DisplayMetrics();
	this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 

	screenWidth  = displayMetrics.widthPixels; 
	screenHeight = displayMetrics.heightPixels; 
    final int density = this.getResources().getDisplayMetrics().densityDpi;
    setContentView(LayoutIds.com_dortero_activity_login);
    // The transparent window background leaves only the inflated layout visible.
    final ColorDrawable cd = new ColorDrawable(this.getResources().getColor(ColorIds.com_dortero_transparent));
    this.getWindow().setBackgroundDrawable(cd);
    this.twitterConsumerKey = KulUtils.getTwitterConsumerKey(this);
    this.twitterConsumerSecret = KulUtils.getTwitterConsumerSecret(this);
    // UserPrefs is initialised before any stored value is read. The language drives every
    // localized string below, and the stored keys configure PaymentApi.
    this.userPrefs = UserPrefs.getInstance().init(this.context);
    this.languageCode = userPrefs.getLanguage();
    
    
    localizer = new StringResolver(context, languageCode);
    this.paymentApi = PaymentApi.getInstance().init(this, userPrefs.getAppKey(), 
    		userPrefs.getAppSecretKey(), 
    		userPrefs.getSbKey(), userPrefs.getCp());
    this.gaid = userPrefs.getGaid();
    
    
    // Extras must be present, since the bundle is used without a null check; absent booleans read
    // as false.
    arguments = this.getIntent().getExtras();
    this.canGoBack = arguments.getBoolean("can_back");
    
    
    this.updateUserInfo = arguments.getBoolean("update_user_info");
    // There is one tab title when updating user info, otherwise two: login and register.
    if(updateUserInfo)
    	this.tabTitles = new String[] { KulUtils.getLocalizedString(this.context, this.languageCode, StringIds.com_dortero_update_user_info, this.localizer)};
    else
    	this.tabTitles = new String[] { KulUtils.getLocalizedString(this.context, this.languageCode, StringIds.com_dortero_login, this.localizer),
    	KulUtils.getLocalizedString(this.context, this.languageCode, StringIds.com_dortero_register, this.localizer)};

    errorText = ((KulTextView)findViewById(ViewIds.com_dortero_text_login_error));
    errorText.setText("");
    ((ImageView)findViewById(ViewIds.com_dortero_imgViewExit)).setOnClickListener(new FinishOnClickListener(this));
    
    final UserActivityPagerAdapter userActivityPagerAdapter = new UserActivityPagerAdapter(this, getSupportFragmentManager());
    ViewPager viewPager = (ViewPager)findViewById(ViewIds.com_dortero_pager);
    viewPager.setAdapter(userActivityPagerAdapter);

    TabPageIndicator tabPageIndicator = (TabPageIndicator)findViewById(ViewIds.com_dortero_indicator);
    // The indicator stays hidden, yet it is still wired to the pager and the adapter.
    tabPageIndicator.setVisibility(View.GONE);
    viewPager.setOnTouchListener(new ConsumeTouchListener(this));
    userActivityPagerAdapter.setTabIndicator(tabPageIndicator);
    // The adapter must be set first, because TabPageIndicator.setViewPager throws
    // IllegalStateException when the pager has no adapter.
    tabPageIndicator.setViewPager(viewPager);

    this.progressDialog = new ProgressDialog(this);

    this.progressDialog.setMessage(KulUtils.getLocalizedString(this.context, this.languageCode, StringIds.com_dortero_loging_in, this.localizer));
  }
  @Override
  public void onDestroy()
  {
	  super.onDestroy();
	  // Resets KulSdkManager's shared started flag whenever this activity is destroyed.
	  KulSdkManager.getInstance().started = false;
  }
  @Override
  protected void onNewIntent(Intent intent)
  {

	  
    super.onNewIntent(intent);
    Uri uri = intent.getData();
    if ((uri != null) && (uri.toString().startsWith("kul://gamesdk")))
    {
      uri.getQueryParameter("oauth_verifier");
    }
  }

  private Context context;
  private UserPrefs userPrefs;
  private PaymentApi paymentApi;
  String[] tabTitles;
  private boolean canGoBack = false;
  private boolean updateUserInfo = false;
  private ProgressDialog progressDialog;
  private KulTextView errorText;
  private String gaid;
  private String twitterConsumerSecret;
  private String twitterConsumerKey;
  private String languageCode;
  private StringResolver localizer;
  Bundle arguments;
  /**
   * Target of forwarded onActivityResult calls; it is package-private and not assigned in this
   * class.
   */
  LoginFragment currentFragment = null;
}
