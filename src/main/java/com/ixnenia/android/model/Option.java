package com.ixnenia.android.model;

/**
 * Plain holder. id, label and value are set independently, and none is checked.
 */
public final class Option
{
    private int id;
    private String label;
    private int value;

    public final int getId()
    {
        return id;
    }

    public final void setId(int i)
    {
        id = i;
    }

    public final void setLabel(String s)
    {
        label = s;
    }

    public final String getLabel()
    {
        return label;
    }

    public final void setValue(int i)
    {
        value = i;
    }

    public final int getValue()
    {
        return value;
    }
}
