/*
 * Parses a tab's title, its link and its link's name/value parameters from JSON. fromJson lets a
 * JSONException escape without declaring it, by rethrowing it through sneakyThrow. Parameters are
 * read by index, and an out-of-range index gives null.
 */
package com.ixnenia.android.model;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TabData
{
    private int tabId;
    private String title;
    private String link;
    private ArrayList params;
    
    public TabData()
    {
        params = new ArrayList();
    }
    
    public static TabData fromJson(JSONObject json)
    {
        try
        {
            TabData tab = new TabData();

            // isNull is true both when the key is absent and when it holds JSON null, and in
            // either case tabId stays 0.
            if(!json.isNull("TabDataID"))
                tab.tabId = json.getInt("TabDataID");
            
            tab.title = json.getString("TabDataTitle");
            tab.link = json.getString("TabDataLink");
            
            // Unlike TabDataID, this array is required, and so are "name" and "value" in each of
            // its elements.
            JSONArray linkParams = json.getJSONArray("TabDataLinkParams");
            for(int i = 0; i < linkParams.length(); i++)
            {
                JSONObject param = linkParams.getJSONObject(i);
                String name = param.getString("name");
                String value = param.getString("value");
                BasicNameValuePair pair = new BasicNameValuePair(name, value);

                tab.params.add(pair);
            }

            return tab;
        }
        catch(JSONException e)
        {
            // Rethrow the checked exception without declaring it
            throw sneakyThrow(e);
        }
    }
    
    public final String getLink()
    {
        return link;
    }
    
    public final BasicNameValuePair getParam(int index)
    {
        // Here an out-of-range index gives null instead of throwing, so callers must check the
        // result.
        if(index >= 0 && index < params.size())
        	return (BasicNameValuePair)params.get(index);
        else
        	return null;
    }
    
    public final int getParamCount()
    {
        // params is set in the constructor, so in practice this returns params.size().
        return params != null ? params.size() : 0;
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler asks for no throws
     * clause. The declared RuntimeException return type only lets callers write "throw
     * sneakyThrow(e)", because the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is erased at runtime, so the original JSONException itself is thrown unchanged.
        throw (T) thrown;
    }
}
