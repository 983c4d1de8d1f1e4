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
    public final void setDateAdded(String value)
    {
        dateAdded = value;
    	dateAdded = Utilities.convertDateFormat(dateAdded);
    }

    public final String getLogs()
    {
        return logs;
    }

    /**
     * The id is write-only here; no getter returns it.
     */
    public final void setId(String value)
    {
        id = value;
    }

    public final void setLogs(String value)
    {
        logs = value;
    }
}
