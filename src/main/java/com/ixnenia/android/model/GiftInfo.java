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
    private java.util.ArrayList items;
	
    public GiftInfo()
	{
	    items = new ArrayList();
	}
    
    /**
     * A GiftID that is not integer text, such as "5.0", throws NumberFormatException rather than
     * JSONException.
     */
    public static GiftInfo fromJson(JSONObject jsonobject)
	    throws JSONException
	{
    	GiftInfo gift = new GiftInfo();
    	gift.amount = jsonobject.getString("GiftAmount");
    	gift.xuAmount = jsonobject.getString("GiftXuAmount");
    	gift.description = jsonobject.getString("GiftDescription");
    	gift.id = Integer.parseInt(jsonobject.getString("GiftID"));
    	gift.image = jsonobject.getString("GiftImage");
    	gift.name = jsonobject.getString("GiftName");

	    // Entries under "All" are parsed by this same method, so each one needs every Gift* key
	    // and may hold its own nested "All".
	    if(jsonobject.has("All"))
	    {
	        JSONArray jsonarray = jsonobject.getJSONArray("All");
	        for(int i = 0; i < jsonarray.length(); i++)
	        {
	            GiftInfo giftitem = GiftInfo.fromJson(jsonarray.getJSONObject(i));
	            gift.items.add(giftitem);
	        }

	    }
	    return gift;
	}
    
    public final int getId()
    {
        return id;
    }
    
	/**
	 * Valid indexes are 0 to getItemCount() - 1; anything else throws IndexOutOfBoundsException.
	 */
	public final GiftInfo getItem(int i)
	{
	    return (GiftInfo)items.get(i);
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
