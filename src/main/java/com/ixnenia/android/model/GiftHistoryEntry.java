package com.ixnenia.android.model;

import com.ixnenia.android.utils.Utilities;

/**
 * One gift of the user's gift history. setDate is the only setter that does not store its argument
 * unchanged, and no field is checked for null or range.
 */
public final class GiftHistoryEntry
{
	private String giftName;
    private String date;
    private int giftType;
    private String number;
    private String serial;
    private String vipCode;
    private String xuAmount;
    private String imageUrl;
    private String giftId;
    
    public final String getGiftName()
    {
        return giftName;
    }
    
    public final void setGiftType(int i)
    {
        giftType = i;
    }

    public final void setGiftId(String s)
    {
        giftId = s;
    }

    public final int getGiftType()
    {
        return giftType;
    }

    public final void setGiftName(String s)
    {
        giftName = s;
    }

    public final String getNumber()
    {
        return number;
    }

    public final void setNumber(String s)
    {
        number = s;
    }

    public final String getSerial()
    {
        return serial;
    }
    
    public final void setSerial(String s)
    {
        serial = s;
    }

    public final String getVipCode()
    {
        return vipCode;
    }

    public final void setVipCode(String s)
    {
        vipCode = s;
    }

    public final String getXuAmount()
    {
        return xuAmount;
    }
    
    public final void setXuAmount(String s)
    {
        xuAmount = s;
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final void setImageUrl(String s)
    {
        imageUrl = s;
        
    }

    public final String getDate()
    {
        return date;
    }

    /**
     * What getDate returns is the result of Utilities.convertDateFormat on the argument, not
     * the argument itself. Keep that in mind when comparing the stored date with the input.
     */
    public final void setDate(String s)
    {
        date = s;
    	date = Utilities.convertDateFormat(date);
    }
}
