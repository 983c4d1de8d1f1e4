package com.ixnenia.android.model;

import com.ixnenia.android.utils.Utilities;

public final class Credential
{
    private String email;
    private String token;
    private String password;

    public final String getToken()
    {
        return token;
    }

    /**
     * The stored token is the result of Utilities.convertDateFormat on the argument, not the
     * argument itself.
     */
    public final void setToken(String s)
    {
        token = s;
    	token = Utilities.convertDateFormat(token);
    }

    public final String getEmail()
    {
        return email;
    }

    /**
     * The password is write-only here; no getter returns it.
     */
    public final void setPassword(String s)
    {
        password = s;
    }

    public final void setEmail(String s)
    {
        email = s;
    }
}
