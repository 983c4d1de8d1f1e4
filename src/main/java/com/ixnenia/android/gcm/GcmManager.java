/*
 * Manages GCM push registration and in-app status messages. register checks the device and
 * manifest, registers displayMessageReceiver for the DISPLAY_MESSAGE action and reads the stored
 * registration id. If the id is empty it asks GCM for one; otherwise it starts a RegisterTask only
 * when the id is not yet marked as registered on the server. unregister starts an UnregisterTask.
 * Status text flows through displayMessage as a broadcast to that receiver. The static task fields
 * and deviceName are shared with the task classes, which clear their own field when they finish.
 */
package com.ixnenia.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixnenia.android.utils.ApiEndpoints;
import com.google.android.gcm.GCMRegistrar;

import java.util.Random;

public final class GcmManager {
    /**
     * Read by register at each call and passed to GCMRegistrar.register.
     */
    public static String senderId = "YOUR_GCM_SENDER_ID";
    /**
     * Registration endpoint used by RegisterTask.
     */
    public static final String serverUrl = ApiEndpoints.baseUrl + "device/add";
    /**
     * Holds the running task; the task's onPostExecute sets this back to null.
     */
    static AsyncTask registerTask;
    static AsyncTask unregisterTask;
    static final Random random;
    public static final BroadcastReceiver displayMessageReceiver;
    /**
     * Starts empty and is filled only by register; UnregisterTask sends whatever value it holds.
     */
    static String deviceName;
    static {
    	random = new Random();
    	displayMessageReceiver = new GcmReceiver();
    	deviceName = "";
    }
	
	public static String getStringPref(Context context, String key,
			String defaultValue) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		return pref.getString(key, defaultValue);
	}

	public static void setStringPref(Context context, String key, String value) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning.
		editor.commit();
	}
	private static String capitalize(String text) {
        // null or "" gives ""; text that already starts upper-case is returned as is; "samsung"
        // becomes "Samsung".
        if ((text == null) || (text.length() == 0)) {
            return "";
        }
        char c = text.charAt(0);
        if (Character.isUpperCase(c)) {
            return text;
        }
        return new StringBuilder().append(Character.toUpperCase(c)).append(text.substring(1)).toString();
    }
	 public static void register(Context context){
		 GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);
			// The receiver gets the broadcasts that displayMessage sends.
			context.registerReceiver(displayMessageReceiver, new IntentFilter("com.ixnenia.android.kiemtien.DISPLAY_MESSAGE"));
		    final String regId = GCMRegistrar.getRegistrationId(context);
		    Log.d("GCMRegistrar.getRegistrationId(this)==>:", regId);
		    
		    if(getDeviceName() !=null)
		    deviceName = getDeviceName();
		    // An empty id means GCM has not issued one, so one is requested. A stored id is sent
		    // to the app server only if it is not yet marked as registered there.
		    if (TextUtils.isEmpty(regId)) {
		        GCMRegistrar.register(context, senderId);
		    } else {
		        if (!GCMRegistrar.isRegisteredOnServer(context)) {
		            registerTask = new RegisterTask(context,regId,deviceName);
		            registerTask.execute(null, null, null);
		        }
		    }
	}
	 public static void displayMessage(Context context, String message){
	    Intent intent = new Intent("com.ixnenia.android.kiemtien.DISPLAY_MESSAGE");
	    intent.putExtra("message", message);
	    context.sendBroadcast(intent);
	    
	 }
	 /**
	  * Example: manufacturer "samsung" and model "SM-G900F" give "Samsung SM-G900F"; manufacturer
	  * "HTC" and model "HTC One" give "HTC One". The prefix check is case-sensitive.
	  */
	 private static String getDeviceName() {
	        final String manufacturer = Build.MANUFACTURER;
	        final String model = Build.MODEL;
	        if (model.startsWith(manufacturer)) {
	            return capitalize(model);
	        }
	        final StringBuilder sb = new StringBuilder();
	        sb.append(capitalize(manufacturer)).append(" ").append(model);
	        return sb.toString();
	    }
	 public static void unregister(final Context context, final String regId) {
	        Log.i("GCMIntentService", "unregistering device (regId = " + regId + ")");
	        try {
	        	unregisterTask = new UnregisterTask(regId,context);
	        	unregisterTask.execute(null, null, null);
	            // Runs right after the task is started, without waiting for the server, and so
	            // does the success message below. The catch covers only exceptions thrown on this
	            // thread.
	            GCMRegistrar.setRegisteredOnServer(context, false);
	            displayMessage(context, "From Demo Server: successfully removed device!");
	        }
	        catch (Exception ex) {
	            displayMessage(context, String.format("Could not unregister device on Demo Server (%1$s).", ex.getMessage()));
	        }
	    }
	
}
