/*
 * Parses a gift from server JSON, including its nested gifts. fromJson reads the fixed fields and
 * calls itself for each element of an optional "All" array, and those children are then reached by
 * index through getItem.
 */
package com.ixnenia.android.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GiftInfo
{
    private String description;
    private String image;
    private String name;
    private String amount;
    private String xuAmount;
    private int id;
    /**
     * A raw list that only ever holds GiftInfo children added by fromJson, and getItem relies on
     * that for its cast.
     */
    private ArrayList items;
	
    public GiftInfo()
	{
	    items = new ArrayList();
	}
    
    /**
     * All six Gift* keys are required, and a missing one throws JSONException. GiftID is read as a
     * string and then parsed, so both 42 and "42" give 42, while "x" throws NumberFormatException.
     */
    public static GiftInfo fromJson(JSONObject json)
	    throws JSONException
	{
    	GiftInfo gift = new GiftInfo();
    	gift.amount = json.getString("GiftAmount");
    	gift.xuAmount = json.getString("GiftXuAmount");
    	gift.description = json.getString("GiftDescription");
    	gift.id = Integer.parseInt(json.getString("GiftID"));
    	gift.image = json.getString("GiftImage");
    	gift.name = json.getString("GiftName");

	    if(json.has("All"))
	    {
	        JSONArray all = json.getJSONArray("All");
	        for(int i = 0; i < all.length(); i++)
	        {
	            GiftInfo subGift = GiftInfo.fromJson(all.getJSONObject(i));
	            gift.items.add(subGift);
	        }

	    }
	    return gift;
	}
    
    public final int getId()
    {
        return id;
    }
    
	/**
	 * Throws IndexOutOfBoundsException for any index outside 0 to getItemCount() - 1.
	 */
	public final GiftInfo getItem(int index)
	{
	    return (GiftInfo)items.get(index);
	}
	
	public final String getName()
	{
	    return name;
	}
	
	public final String getDescription()
	{
	    return description;
	}
	
	public final String getImage()
	{
	    return image;
	}
	
	public final String getXuAmount()
	{
	    return xuAmount;
	}
	
	public final int getItemCount()
	{
	    return items.size();
	}
}
