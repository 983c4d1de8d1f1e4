/*
 * Reads an amount, a text and a gift id from JSON, and getInt accepts numeric strings but throws
 * JSONException for missing or non-numeric values.
 */
package com.ixnenia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class GiftItem
{
    private String text;
    private int amount;
    private int giftId;
    
	public static GiftItem fromJson(JSONObject json)
	    throws JSONException
	{
	    GiftItem item = new GiftItem();
	    item.amount = json.getInt("Amount");
	    item.text = json.getString("Text");
	    item.giftId = json.getInt("GiftID");
	    return item;
	}
	
	public final String getText()
	{
	    return text;
	}

	public final int getGiftId()
	{
	    return giftId;
	}
}
