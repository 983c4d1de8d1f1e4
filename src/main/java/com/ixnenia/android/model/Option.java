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

    public final void setId(int value)
    {
        id = value;
    }

    public final void setLabel(String value)
    {
        label = value;
    }

    public final String getLabel()
    {
        return label;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    public final int getValue()
    {
        return value;
    }
}
