package com.ixnenia.android.model;

/**
 * One app offer of the server's list, filled through setters. Link type and publisher have setters
 * but no getters; mode, appsflyer, openAmount and amount are public fields that callers read and
 * write directly.
 */
public final class UserProfile
{
	private String installLink;
    private String description;
    private String installDesLink;
    private String iconUrl;
    private String publisher;
    private String appName;
    private String packageName;
    private int xuAmount;
    private int appId;
    private int linkType;
    public int mode = 0;
    public String appsflyer = "0";
    public int openAmount = 0;
    public int amount = 0;
    
    public final String getPackageName()
    {
        return packageName;
    }

    public final void setXuAmount(int value)
    {
        xuAmount = value;
    }

    public final void setPackageName(String value)
    {
        packageName = value;
    }

    public final int getXuAmount()
    {
        return xuAmount;
    }

    public final void setAppId(int value)
    {
        appId = value;
    }

    public final void setInstallLink(String value)
    {
        installLink = value;
    }

    public final int getAppId()
    {
        return appId;
    }

    public final void setLinkType(int value)
    {
        linkType = value;
    }

    public final void setInstallDesLink(String value)
    {
        installDesLink = value;
    }

    public final String getInstallLink()
    {
        return installLink;
    }

    public final void setPublisher(String value)
    {
        publisher = value;
    }

    public final String getInstallDesLink()
    {
        return installDesLink;
    }

    public final void setIconUrl(String value)
    {
        iconUrl = value;
    }

    public final String getIconUrl()
    {
        return iconUrl;
    }

    public final void setDescription(String value)
    {
        description = value;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setAppName(String value)
    {
        appName = value;
    }

    public final String  getAppName()
    {
        return appName;
    }
    
    /**
     * Any value other than "0" (case ignored) counts as an AppsFlyer offer, so the default "0"
     * means none. Setting appsflyer to null makes this throw NullPointerException.
     */
    public final boolean usesAppsFlyer() {
		return !appsflyer.equalsIgnoreCase("0");
	}
}
