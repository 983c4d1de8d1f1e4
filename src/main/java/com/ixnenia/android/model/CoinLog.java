package com.ixnenia.android.model;

import com.ixnenia.android.utils.Utilities;

public final class CoinLog
{
    private String logs;
    private String dateAdded;
    private String id;

    public final String getDateAdded()
    {
        return dateAdded;
    }

    /**
     * The stored date is the result of Utilities.convertDateFormat on the argument, not the
     * argument itself.
     */
    public final void setDateAdded(String s)
    {
        dateAdded = s;
    	dateAdded = Utilities.convertDateFormat(dateAdded);
    }

    public final String getLogs()
    {
        return logs;
    }

    /**
     * The id is write-only here; no getter returns it.
     */
    public final void setId(String s)
    {
        id = s;
    }

    public final void setLogs(String s)
    {
        logs = s;
    }
}
