package com.ixnenia.android.model;

import com.ixnenia.android.utils.Utilities;

/**
 * Plain holder for one slide. setContent is the only setter that does not store its argument
 * unchanged, and no field is checked for null or range.
 */
public final class Slide
{
	private String subtitle;
    private String content;
    private int order;
    private String imageUrl;
    private String linkUrl;
    private String iconUrl;
    private String label;
    private String tag;
    private String title;
    
    public final String getSubtitle()
    {
        return subtitle;
    }
    
    public final void setOrder(int i)
    {
        order = i;
    }

    public final void setTitle(String s)
    {
        title = s;
    }

    public final int getOrder()
    {
        return order;
    }

    public final void setSubtitle(String s)
    {
        subtitle = s;
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final void setImageUrl(String s)
    {
        imageUrl = s;
    }

    public final String getLinkUrl()
    {
        return linkUrl;
    }
    
    public final void setLinkUrl(String s)
    {
        linkUrl = s;
    }

    public final String getIconUrl()
    {
        return iconUrl;
    }

    public final void setIconUrl(String s)
    {
        iconUrl = s;
    }

    public final String getLabel()
    {
        return label;
    }
    
    public final void setLabel(String s)
    {
        label = s;
    }

    public final String getTag()
    {
        return tag;
    }

    public final void setTag(String s)
    {
        tag = s;
        
    }

    public final String getContent()
    {
        return content;
    }

    /**
     * What getContent returns is the result of Utilities.convertDateFormat on the argument, not
     * the argument itself. Keep that in mind when comparing the stored content with the input.
     */
    public final void setContent(String s)
    {
        content = s;
    	content = Utilities.convertDateFormat(content);
    }
}
