package com.ixnenia.android.model;

/**
 * id has a setter but no getter. tab stays null until setTab is called.
 */
public final class MenuItem
{
    private int id;
    private int count;
    private String title;
    private TabData tab;

    public final String getTitle()
    {
        return title;
    }

    public final void setId(int i)
    {
        id = i;
    }

    public final void setTitle(String s)
    {
        title = s;
    }

    public final void setTab(TabData tabdata)
    {
        tab = tabdata;
    }

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int i)
    {
        count = i;
    }

    public final TabData getTab()
    {
        return tab;
    }
}
