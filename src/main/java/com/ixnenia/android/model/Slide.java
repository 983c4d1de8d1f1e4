package com.ixnenia.android.model;

import com.ixnenia.android.utils.Utilities;

/**
 * One gift of the user's gift history. setDate is the only setter that does not store its argument
 * unchanged, and no field is checked for null or range.
 */
public final class Slide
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
    
    public final void setGiftType(int value)
    {
        giftType = value;
    }

    public final void setGiftId(String value)
    {
        giftId = value;
    }

    public final int getGiftType()
    {
        return giftType;
    }

    public final void setGiftName(String value)
    {
        giftName = value;
    }

    public final String getNumber()
    {
        return number;
    }

    public final void setNumber(String value)
    {
        number = value;
    }

    public final String getSerial()
    {
        return serial;
    }
    
    public final void setSerial(String value)
    {
        serial = value;
    }

    public final String getVipCode()
    {
        return vipCode;
    }

    public final void setVipCode(String value)
    {
        vipCode = value;
    }

    public final String getXuAmount()
    {
        return xuAmount;
    }
    
    public final void setXuAmount(String value)
    {
        xuAmount = value;
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final void setImageUrl(String value)
    {
        imageUrl = value;
        
    }

    public final String getDate()
    {
        return date;
    }

    /**
     * What getDate returns is the result of Utilities.convertDateFormat on the argument, not
     * the argument itself. Keep that in mind when comparing the stored date with the input.
     */
    public final void setDate(String value)
    {
        date = value;
    	date = Utilities.convertDateFormat(date);
    }
}
