package com.ixnenia.android.model;

/**
 * Plain holder filled through setters. Status and address have setters but no getters; mode,
 * enabled, type and version are public fields that callers read and write directly.
 */
public final class UserProfile
{
	private String email;
    private String country;
    private String phone;
    private String city;
    private String address;
    private String note;
    private String name;
    private int level;
    private int score;
    private int status;
    public int mode = 0;
    public String enabled = "0";
    public int type = 0;
    public int version = 0;
    
    public final String getName()
    {
        return name;
    }

    public final void setLevel(int i)
    {
        level = i;
    }

    public final void setName(String s)
    {
        name = s;
    }

    public final int getLevel()
    {
        return level;
    }

    public final void setScore(int i)
    {
        score = i;
    }

    public final void setEmail(String s)
    {
        email = s;
    }

    public final int getScore()
    {
        return score;
    }

    public final void setStatus(int i)
    {
        status = i;
    }

    public final void setPhone(String s)
    {
        phone = s;
    }

    public final String getEmail()
    {
        return email;
    }

    public final void setAddress(String s)
    {
        address = s;
    }

    public final String getPhone()
    {
        return phone;
    }

    public final void setCity(String s)
    {
        city = s;
    }

    public final String getCity()
    {
        return city;
    }

    public final void setCountry(String s)
    {
        country = s;
    }

    public final String getCountry()
    {
        return country;
    }

    public final void setNote(String s)
    {
        note = s;
    }

    public final String  getNote()
    {
        return note;
    }
    
    /**
     * Any value other than "0" (case ignored) counts as enabled, so the default "0" means
     * disabled. Setting enabled to null makes this throw NullPointerException.
     */
    public final boolean isEnabled() {
		return !enabled.equalsIgnoreCase("0");
	}
}
