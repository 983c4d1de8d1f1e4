package com.ixnenia.android.model;

/**
 * id has a setter but no getter. tab stays null until setTab is called.
 */
public final class MenuItem
{
    private int id;
    private int type;
    private String title;
    private TabData tab;

    public final String getTitle()
    {
        return title;
    }

    public final void setId(int value)
    {
        id = value;
    }

    public final void setTitle(String value)
    {
        title = value;
    }

    public final void setTab(TabData value)
    {
        tab = value;
    }

    public final int getType()
    {
        return type;
    }

    public final void setType(int value)
    {
        type = value;
    }

    public final TabData getTab()
    {
        return tab;
    }
}
