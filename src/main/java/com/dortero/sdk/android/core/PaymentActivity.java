/*
 * Hosts the payment method fragment in a floating window whose width depends on screen size class
 * and orientation, while its height always wraps content. onCreate measures the display, reads the
 * size class, inflates the layout, sizes the window and passes the launching intent's extras to a
 * new PaymentMethodFragment. onConfigurationChanged repeats the same width table on rotation, so
 * the two copies must stay in step.
 */
package com.dortero.sdk.android.core;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dortero.sdk.android.payment.PaymentMethodFragment;
import com.dortero.sdk.android.util.KulUtils;

public class PaymentActivity extends FragmentActivity
{
	/**
	 * Display width in pixels. It is re-measured before each sizing pass, so the ratios follow the
	 * current orientation.
	 */
	private int screenWidth;
	/**
	 * Size class from KulUtils.getScreenSizeName. Only "phone" and "tablet10" have their own
	 * widths; any other value, including null, takes the else branch.
	 */
	private String deviceType;
	private DisplayMetrics displayMetrics;
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		DisplayMetrics displaymetrics = new DisplayMetrics(); 
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
		screenWidth  = displaymetrics.widthPixels; 
		
		// In portrait, phone gets full width, tablet10 half and other classes two thirds. In
		// landscape, phone gets two thirds, tablet10 a third and other classes half. For example,
		// a 1920-pixel landscape width on tablet10 gives 640.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			if (TextUtils.equals(deviceType, "phone")) {

				getWindow().setLayout(   WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			
			}else if (TextUtils.equals(deviceType, "tablet10")) {
				
				getWindow().setLayout(screenWidth/2, WindowManager.LayoutParams.WRAP_CONTENT);
			
			}else {

				getWindow().setLayout(screenWidth*2/3, WindowManager.LayoutParams.WRAP_CONTENT);
			}

		} else {
			
			if (TextUtils.equals(deviceType, "phone")) {

				getWindow().setLayout(screenWidth*2/3, WindowManager.LayoutParams.WRAP_CONTENT);
			
			}else if (TextUtils.equals(deviceType, "tablet10")) {
				
				getWindow().setLayout(screenWidth/3, WindowManager.LayoutParams.WRAP_CONTENT);
			
			}else {

				getWindow().setLayout(screenWidth/2, WindowManager.LayoutParams.WRAP_CONTENT);
			}
			
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    
	    displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 

		screenWidth  = displayMetrics.widthPixels; 

		// The size class must be known before the sizing branch below reads it.
		deviceType = KulUtils.getScreenSizeName(this);
	    setContentView(LayoutIds.com_dortero_activity_payment);
	    if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			if (TextUtils.equals(deviceType, "phone")) {

				getWindow().setLayout(   WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			
			}else if (TextUtils.equals(deviceType, "tablet10")) {
				
				getWindow().setLayout(screenWidth/2, WindowManager.LayoutParams.WRAP_CONTENT);
			
			}else {

				getWindow().setLayout(screenWidth*2/3, WindowManager.LayoutParams.WRAP_CONTENT);
			}
	    }else {
			if (TextUtils.equals(deviceType, "phone")) {

				getWindow().setLayout(screenWidth*2/3, WindowManager.LayoutParams.WRAP_CONTENT);
			
			}else if (TextUtils.equals(deviceType, "tablet10")) {
				
				getWindow().setLayout(screenWidth/3, WindowManager.LayoutParams.WRAP_CONTENT);
			
			}else {

				getWindow().setLayout(screenWidth/2, WindowManager.LayoutParams.WRAP_CONTENT);
			}
	    }
	    
	    

	    Bundle extras = getIntent().getExtras();
	    PaymentMethodFragment paymentFragment = new PaymentMethodFragment();
	    paymentFragment.setArguments(extras); 
        // On recreation the fragment manager restores the earlier fragment itself, so adding again
        // would stack a second copy; the instance built above then goes unused.
        if (savedInstanceState == null) {
        	
            getSupportFragmentManager().beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_ENTER_MASK)
            .add(ViewIds.fragment_container, paymentFragment).commit();
        }
	}
	@Override
	protected void onResume()
	{
	    super.onResume();
	}
	
}
