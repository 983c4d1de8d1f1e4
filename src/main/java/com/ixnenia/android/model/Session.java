package com.ixnenia.android.model;

import android.content.SharedPreferences;

import com.ixnenia.android.utils.Utilities;

/**
 * Process-wide session state held in static fields. load and save must use the same preference
 * keys.
 */
public final class Session
{

    public static String accessToken;
    public static String name;
    public static String displayName;
    public static String userId;
    public static String avatar;
    public static boolean loggedIn;
    public static String coin = "";
    
    public static void load(SharedPreferences preferences)
    {
    	// A missing access token loads as null, while the other strings default to "".
    	accessToken = preferences.getString("KulSessionAccesstoken", null);
    	name = preferences.getString("KulSessionName", "");
    	displayName = preferences.getString("KulSessionDisplayName", "");
    	userId = preferences.getString("KulSessionUserId", "");
    	avatar = preferences.getString("KulSessionAvatar", "");
    	coin = preferences.getString("UserCoin", "");
    	loggedIn = preferences.getBoolean("KulSessionLogin", false);
    	
    	// The stored login flag is ignored without a user id.
    	if(Utilities.isEmptyOrNull(userId))
    		loggedIn = false;
    	System.out.println("userid::::" + userId);
    }

    public static void save(SharedPreferences preferences)
    {
    	// Cleared before writing, so the stored flag can never be true without a user id.
    	if(Utilities.isEmptyOrNull(userId))
    		loggedIn = false;
    	
    	SharedPreferences.Editor editor = preferences.edit();
    	editor.putString("KulSessionAccesstoken", accessToken);
    	editor.putString("KulSessionName", name);
    	editor.putString("KulSessionDisplayName", displayName);
    	editor.putString("KulSessionUserId", userId);
    	editor.putString("KulSessionAvatar", avatar);
    	editor.putBoolean("KulSessionLogin", loggedIn);
    	editor.putString("UserCoin", coin);
    	

    	// commit writes synchronously, and its success result is ignored.
    	editor.commit();
    }
}
