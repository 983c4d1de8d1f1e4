package com.ixnenia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class GiftItem
{
    private String text;
    private int amount;
    private int giftId;
    
	/**
	 * Throws JSONException if Amount, Text or GiftID is missing or cannot be read as the requested
	 * type.
	 */
	public static GiftItem fromJson(JSONObject jsonobject)
	    throws JSONException
	{
	    GiftItem giftitem = new GiftItem();
	    giftitem.amount = jsonobject.getInt("Amount");
	    giftitem.text = jsonobject.getString("Text");
	    giftitem.giftId = jsonobject.getInt("GiftID");
	    return giftitem;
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
