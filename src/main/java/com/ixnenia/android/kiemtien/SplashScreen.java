package com.ixnenia.android.kiemtien;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;
import com.ixnenia.android.model.DeviceInfo;
import com.ixnenia.android.model.Session;
import com.ixnenia.android.http.HttpApi;
import com.ixnenia.android.http.HttpDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {

	ProgressBar waitingBar;
	TextView retryText;
	Handler handler;
	Runnable delayedRunnable;
	Dialog updateDialog;
	
	String versionName;
	int versionCode;
	long startTime;
	int retryCount = 0;
	boolean holdSplash = true;
	String latestVersionName;
	String versionLink;
	boolean forceUpdate;
	/** 1 : download the update from versionLink;  2 : continue or exit;
	 * */
	int updateType;
	String changeLog;
	TextView percentText;
	ProgressBar downloadBar, installBar;
	TextView installHint;
	int downloadedBytes = 0;
	
	File storageDir = Environment.getExternalStorageDirectory();
	String downloadFolder = "/DownloadApp";
	String fileName;
	static final String[] apkExtensions = {".APK", ".APk",".ApK",".aPK",".Apk",".apK","aPk",".apk"};
	
	final void showMessage(String message, boolean showRetry, int errorCode)
	{
		retryText.setVisibility(View.VISIBLE);
		RetryCallback clickCallback = new RetryCallback(this);

		if(this  == null || isFinishing())
			return;
		if(errorCode == 17 || errorCode == 37)
			Utilities.showInputDialog(this, message, this.getResources().getString(R.string.yes), this.getResources().getString(R.string.no), new DownloadRequestCallback(this));
		else
			Utilities.showConfirmDialog(this, message, (showRetry ? this.getResources().getString(R.string.yes) : null ), (showRetry ? getString(R.string.no) : getString(R.string.ButtonClose)), clickCallback);
	}
	
	void showRateError(String message, String installedRatio)
	{
		retryText.setVisibility(View.VISIBLE);
		RateAppCallback clickCallback = new RateAppCallback(this, installedRatio);
		if(this != null)
			Utilities.showConfirmDialog(this, message, null, getString(R.string.ButtonClose), clickCallback);
	}
	
	// Sends debug information when the server asks for it, otherwise continues to the main screen
	void handleDebugResponse(JSONObject json) throws JSONException
	{
		if(json.has("debug") && json.getBoolean("debug"))
			new PackageListTask(this).execute(new String[]{Utilities.getInstalledPackageNames(this)});
		else
			startMainActivity();
	}
	
	private boolean isTaskResumed()
	{
		boolean result = false;
		try
		{
			ActivityManager acm = (ActivityManager) this.getSystemService(this.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskInfo = acm.getRunningTasks(1);
			Iterator it = taskInfo.iterator();
			while(it.hasNext()){
				ActivityManager.RunningTaskInfo task = (ActivityManager.RunningTaskInfo) it.next();
	            CharSequence description = task.description;
	            int numActivities = task.numActivities;
	            int numRunning = task.numRunning;
	            String topActivity = task.topActivity.getClassName();
	            Log.d("description", description+"");
	            Log.d("numActivities", numActivities+"");
	            Log.d("numRunning", numRunning+"");
	            Log.d("topActivity", topActivity+"");
	            if(numRunning > 1 && topActivity.equalsIgnoreCase("com.ixnenia.android.kiemtien.SplashScreen"))
	            	result = true;
			}
		}catch(Exception ex)
		{
			result = false;
			Log.d("Errror CheckIsAppIsResumable=", ""+ex.getMessage());
		}
		return result;
	}
	
	public final void startMainActivity()
	{
		Intent intent = new Intent(this, MainActivity.class); 
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		finish();
		startActivity(intent); 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.splash_screen);
		
		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_KEY");
		Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		AppsFlyerLib.setCollectAndroidID(true);
		AppsFlyerLib.setCollectIMEI(true);
		AppsFlyerLib.setCollectMACAddress(true);
		AppsFlyerLib.sendTracking(getApplicationContext());
		
		AppGlobals.appContext = this;
		this.waitingBar = (ProgressBar) this.findViewById(R.id.pgWaiting);
		Session.load(PreferenceManager.getDefaultSharedPreferences(this));
		// Check if from push notification
		if(this.getIntent() != null)
		{
			if(this.getIntent().hasExtra("OpenLink"))
			{
				AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(),
						"Get_Push_Info_Msg", String.valueOf(System.currentTimeMillis()));
				String link = this.getIntent().getStringExtra("OpenLink");
				if(link.indexOf("https://play.google.com/store/apps/details?id") >= 0 || link.indexOf("market://details?id=") >= 0)
				{
	    			Utilities.openPlayStoreUrl(link, this);
	    			return;
				}
	    		else
	    		{
	    			boolean isApk = false;
	    			int idx = link.lastIndexOf('/');
	    			if(idx <= 0)
	    				idx = link.lastIndexOf('\\');
	    			if(idx > 0)
	    			{
	    				this.fileName = link.substring(idx+1);
		    			for(int i=0;i<apkExtensions.length;i++)
		    			{
		    				if(this.fileName.endsWith(apkExtensions[i]))
		    				{
		    					isApk = true;
		    					break;
		    				}
		    			}
		    			if(!isApk)
		    			{
		    				Utilities.openUrl(link, this);
		    				return;
		    			}
		    			
	    			}
	    			Thread downloadThread = new Thread(new ApkDownloadRunnable(this));
	    			downloadThread.start();
	    			this.finish();
	    			return;
	    		}
			}
			else if(this.getIntent().hasExtra("Message"))
			{
				String message = this.getIntent().getStringExtra("Message");
				Utilities.showConfirmDialog(SplashScreen.this, message, null, SplashScreen.this.getResources().getString(R.string.ButtonClose), new RestartCallback(this));
				return;
			}
		}
		if(isTaskResumed())
		{
			this.finish();
			return;
		}

		AppGlobals.deviceInfo = new DeviceInfo(this);
		AppGlobals.deviceInfo.getRegistrationId();

		startTime = System.currentTimeMillis();
		TextView txtVersion = (TextView) this.findViewById(R.id.tvVersion);
		Utilities.applyRobotoFont(txtVersion, this);
		String text = getResources().getString(R.string.TextVersion) + "&nbsp;" + "<b><font color='#616161'>";
		try
		{
			PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			versionCode = info.versionCode;
			versionName = String.valueOf(info.versionName);

			text += versionName;
		}catch(Exception ex) {versionName = "1.0"; versionCode = -1; text += versionName;}
		text = text + "</font></b>";
		txtVersion.setText(Html.fromHtml(text));
		AppGlobals.apiClient = new HttpApi();
		this.retryText = (TextView) this.findViewById(R.id.txtRetry);
		this.retryText.setOnClickListener(new RetryClickListener(this));
		AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(),
				"Splash_Screen", String.valueOf(System.currentTimeMillis()));
		Session.load(PreferenceManager.getDefaultSharedPreferences(this));
		
		delayedRunnable = new RetryRunnable(this);
		if(TextUtils.isEmpty(AppGlobals.deviceInfo.getRegistrationId()))
		{
			handler = new Handler();
			handler.postDelayed(delayedRunnable, 2000);
			
		}else
		{
			VersionCheckTask task = new VersionCheckTask(this);
			task.execute(this.versionName);
		}
		
		CountDownTimer timer = new SplashTimer(this);
		timer.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(handler != null)
		{
			if(delayedRunnable != null)
				handler.removeCallbacks(delayedRunnable);
			delayedRunnable = null;
			handler = null;
		}
	}

	public final void downloadAndInstall(String link)
	{
		// check for play store link
		if(link.indexOf("https://play.google.com/store/apps/details?id") >= 0 || link.indexOf("market://details?id=") >= 0)
    		Utilities.openPlayStoreUrl(link, SplashScreen.this);
    	else
    	{
    		int idx = link.lastIndexOf('/');
			if(idx <= 0)
				idx = link.lastIndexOf('\\');
			if(idx > 0)
			{
				this.fileName = link.substring(idx+1);
	    		boolean isApk = false;
				for(int i=0;i<apkExtensions.length;i++)
				{
					if(this.fileName.endsWith(apkExtensions[i]))
					{
						isApk = true;
						break;
					}
				}
				if(!isApk)
				{
					Utilities.openUrl(link, this);
					return;
				}
			}
			Utilities.ensureDirectory(downloadFolder, storageDir);
			this.runOnUiThread(new ShowProgressRunnable(this));
    		try
    		{
    			FileOutputStream output;
    		    output = new FileOutputStream(new File(storageDir + downloadFolder, fileName));
    		    HttpDownloader downloader = new HttpDownloader(link);
	    		InputStream in = downloader.openStream();
	    		int maxValue = downloader.contentLength / 1024;
	    		this.runOnUiThread(new SetMaxProgressRunnable(this, maxValue));
	    		byte[] buffer = new byte[3072];
	    		int bufferLength = 0; 
	    		this.downloadedBytes = 0;
	    		while((bufferLength = in.read(buffer)) > 0)
	    		{
	    			this.downloadedBytes += bufferLength;
	    			this.runOnUiThread(new UpdateProgressRunnable(this, maxValue));
	    		    output.write(buffer, 0, bufferLength);
	    		}
	    	    output.close();
	    	    in.close();
	    	    File file = new File(storageDir + downloadFolder, fileName);
	    	    this.runOnUiThread(new ShowViewsRunnable(this));
	    	    if(file.exists()){
	    	    	try
	    	    	{
		    	    	Uri uri = Uri.fromFile(file);
		    		    Intent install = new Intent(Intent.ACTION_VIEW);
		    		    install.setDataAndType(uri, "application/vnd.android.package-archive");
		    		    startActivity(install);
		    		    this.finish();
		    		}catch(Exception ex)
	    	    	{
	    	    		ex.printStackTrace();
	    	    		Uri uri = Uri.fromFile(file);
	    	    		Intent install = new Intent(Intent.ACTION_VIEW);
	    	    		install.setDataAndType(uri, "application/vnd.android.package-archive");
	    	    		startActivity(install);
	    	    		this.finish();
	    	    	}
	    	    }
    		}
    		catch(Exception ex)
    		{
    			this.runOnUiThread(new DownloadErrorRunnable(this));
    			
    		}
    		
    	}
	}

}
