/*
 * Builds the JSON description of the device that is sent to the server. It collects identifiers
 * from Settings.Secure, the telephony and Wi-Fi services, Build constants, Linux sysfs CPU data
 * and a GCM registration id. fillDeviceInfo is the entry point: for each value it reads it, keeps
 * most of them in the given instance's fields, and puts it under a fixed key. getRegistrationId
 * can start a GCM registration as a side effect, and when it does, this call's JSON still holds
 * the empty or error id.
 */
package com.ixnenia.android.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixnenia.android.gcm.GcmManager;
import com.ixnenia.android.utils.Utilities;
import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build.SERIAL, which getSerialNumber reads, exists from API level 9, and this annotation tells
 * lint that the class uses that level.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class DeviceInfo
{

	/**
	 * Package-private so that the static fillDeviceInfo can reach it as device.context;
	 * getRegistrationId needs it as well.
	 */
	Context context;
	/**
	 * These fields are only filled as side effects of fillDeviceInfo, getSerialNumber,
	 * readMaxCpuFrequency and getRegistrationId, and they are null until then.
	 */
	private String regId;
	private String androidId;
	private String imei;
	private String mac;
	private String buildId;
	private String brand;
	private String serial;
	private String product;
	private String device;
	private String manufacturer;
	private String model;
	private String wifi;
	private String core;
	private String maxFrequency;
	private String architecture;
	private String processors;
	
	public DeviceInfo(Context context)
	{
		this.context = context;
	}
    
    /**
     * A null jsonDevice gets a new object; otherwise the keys are added to the caller's object and
     * replace any existing keys with the same names. Values that come back null, such as
     * getDeviceId on a device without telephony, make put remove the key, so the key is left out
     * rather than set to null.
     */
    public static JSONObject fillDeviceInfo(JSONObject jsonDevice, DeviceInfo device) throws JSONException{
    	if(jsonDevice == null) jsonDevice = new JSONObject();
    	
    	// registration id
    	jsonDevice.put("DeviceRegID", device.getRegistrationId());
    	// android id
        device.androidId = Settings.Secure.getString(device.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        jsonDevice.put("AndroidID", device.androidId);
        // imei
        device.imei = ((TelephonyManager) device.context.getSystemService(device.context.TELEPHONY_SERVICE)).getDeviceId(); 
        jsonDevice.put("IMEI", device.imei);
        // mac address
        device.mac = ((WifiManager)device.context.getSystemService(device.context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        jsonDevice.put("Mac", device.mac);
        // hash key
        jsonDevice.put("HashKey", Utilities.getAppSignature(device.context));
        // fingerprint
        jsonDevice.put("FingerPrint", Build.FINGERPRINT);
        // buildId
        device.buildId = Build.ID;
        jsonDevice.put("BuildID", device.buildId);
        // brand
        device.brand = Build.BRAND;
        jsonDevice.put("Brand", device.brand);
        // hardware (SerialNumber)
        jsonDevice.put("Hardware", device.getSerialNumber());
        // product
        device.product = Build.PRODUCT;
        jsonDevice.put("Product", device.product);
        // device
        device.device = Build.DEVICE;
        jsonDevice.put("Device", device.device);
        // manufacturer
        device.manufacturer = Build.MANUFACTURER;
        jsonDevice.put("Manufacture", device.manufacturer);
        // model
        device.model = Build.MODEL;
        jsonDevice.put("Model", device.model);
        // wifi
        device.wifi = ((WifiManager)device.context.getSystemService(device.context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        jsonDevice.put("Wifi", device.wifi);
        // core
        device.core = String.valueOf(device.countCpuCores());
        jsonDevice.put("Core", device.core);
        // max frequency
        jsonDevice.put("MaxFrequency", device.readMaxCpuFrequency());
        // cpu architecture
        device.architecture = System.getProperty("os.arch");
        jsonDevice.put("Architecture", device.architecture);
        // cpu processors
        device.processors = String.valueOf(Runtime.getRuntime().availableProcessors());
        jsonDevice.put("Processors", device.processors);
        return jsonDevice;
        
    }
    
    public final String getSerialNumber(){
    	this.serial = Build.SERIAL;
    	return this.serial;
    }
    
    /**
     * Returns the first line of cpu0's cpuinfo_max_freq, which the kernel gives in kHz. Any
     * exception leaves the result as "". An empty file makes readLine return null, so null is also
     * possible.
     */
    private String readMaxCpuFrequency()
        {
        		   RandomAccessFile reader = null;
        		   String temp = "";
        		   try {
    			       reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
    		           temp = reader.readLine();
    		           reader.close();
        		   } catch (Exception ex) {
    		           ex.printStackTrace();
    		       }
        		   this.maxFrequency = temp;
        		   return this.maxFrequency; 
        }
    
    /**
     * If the directory can't be listed, listFiles returns null and files.length throws. The catch
     * then reports 1 core.
     */
    private int countCpuCores() {
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Count the entries accepted by the CPU filter
            File[] files = dir.listFiles(new CpuFileFilter());
            return files.length;
        } catch(Exception e) {
            return 1;
        }
    }
    
    /**
     * The lookup runs in a fixed order: first GCMRegistrar's id, but only when it is marked
     * registered on the server; then the stored KEY_DEVICE_REG_ID preference.
     * GCMRegistrar.register does not return an id, so in that case this call still returns the
     * empty or "ERROR_REG" value.
     */
    public final String getRegistrationId(){
    	
    	com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(context);
    	
    	if (GCMRegistrar.isRegisteredOnServer(context)) {
    		this.regId = GCMRegistrar.getRegistrationId(context);
    	} 
    	
    	if(TextUtils.isEmpty(regId)){
    		this.regId = GcmManager.getStringPref(context, "KEY_DEVICE_REG_ID", "");
    	}
    	
    	// TextUtils.isEmpty is true for null, so equalsIgnoreCase is only reached when regId is
    	// not null.
    	if(TextUtils.isEmpty(regId) || regId.equalsIgnoreCase("ERROR_REG"))
    	{
    	    // No usable registration id stored: register with GCM
    	    GCMRegistrar.register(context, GcmManager.senderId);
    	}
    	
    	return this.regId;
    }

    // key shared with the server for the exchange Token, a placeholder like the other keys
    public final String getTokenKey(){
    	return "YOUR_TOKEN_KEY";
    }
	
}
