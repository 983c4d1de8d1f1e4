package com.ixnenia.android.model;

/**
 * One app offer of the server's list, filled through setters. Link type and publisher have setters
 * but no getters; mode, appsflyer, openAmount and amount are public fields that callers read and
 * write directly.
 */
public final class AppOffer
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

    public final void setXuAmount(int i)
    {
        xuAmount = i;
    }

    public final void setPackageName(String s)
    {
        packageName = s;
    }

    public final int getXuAmount()
    {
        return xuAmount;
    }

    public final void setAppId(int i)
    {
        appId = i;
    }

    public final void setInstallLink(String s)
    {
        installLink = s;
    }

    public final int getAppId()
    {
        return appId;
    }

    public final void setLinkType(int i)
    {
        linkType = i;
    }

    public final void setInstallDesLink(String s)
    {
        installDesLink = s;
    }

    public final String getInstallLink()
    {
        return installLink;
    }

    public final void setPublisher(String s)
    {
        publisher = s;
    }

    public final String getInstallDesLink()
    {
        return installDesLink;
    }

    public final void setIconUrl(String s)
    {
        iconUrl = s;
    }

    public final String getIconUrl()
    {
        return iconUrl;
    }

    public final void setDescription(String s)
    {
        description = s;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setAppName(String s)
    {
        appName = s;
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
