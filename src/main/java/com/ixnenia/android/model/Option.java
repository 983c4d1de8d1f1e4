package com.ixnenia.android.model;

/**
 * The stored record of an offer app: its id, the token of its install and its open state (2 while
 * the open reward is due). They are set independently, and none is checked.
 */
public final class Option
{
    private int appId;
    private String token;
    private int openState;

    public final int getAppId()
    {
        return appId;
    }

    public final void setAppId(int value)
    {
        appId = value;
    }

    public final void setToken(String value)
    {
        token = value;
    }

    public final String getToken()
    {
        return token;
    }

    public final void setOpenState(int value)
    {
        openState = value;
    }

    public final int getOpenState()
    {
        return openState;
    }
}
