/*
 * Volley request whose body parameters come from a list of name-value pairs and whose response
 * body is parsed into a JSONObject for a listener. Volley calls getHeaders and getParams while
 * building the HTTP request. It calls parseNetworkResponse once the bytes arrive, then
 * deliverResponse with the parsed object.
 */
package com.dortero.sdk.android.core;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom JSON request.
 */
public final class JsonRequest extends Request {

    /**
     * Response listener.
     */
    private Response.Listener listener;

    /**
     * Request parameters.
     */
    private List params;
    
    /**
     * Builds a new JSON request.
     * @param method Request method.
     * @param url Target URL.
     * @param params Request parameters.
     * @param listener Response listener.
     * @param errorListener Response error listener.
     */
    public JsonRequest(int method, String url, List params, Response.Listener listener, 
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
        // Volley's DefaultRetryPolicy adds timeout times multiplier on each retry, so the first
        // try waits 30000 ms and the single retry 60000 ms.
        this.setRetryPolicy(
                new DefaultRetryPolicy(30000,
                        1,
                        1.0F));
    }

    @Override 
    @SuppressWarnings("unchecked")
    protected void deliverResponse(Object object) {
        JSONObject response = (JSONObject) object;
        
        // With no listener the parsed response is dropped.
        if (listener != null) {
            this.listener.onResponse(response);
        } 
    }

    @Override
    public Map getHeaders() {
        // The returned map holds only User-agent; VolleyHttpStack adds it after the stack's own
        // header map.
        Map headers = new HashMap();
        headers.put("User-agent", "demo SKD 1.0");
        return headers;
    }   
    
    @Override
    public Map getParams() {
        Map paramsMap = new HashMap();
        
        // Each entry must be a BasicNameValuePair and params must be non-null here; a repeated
        // name keeps only its last value.
        for (Object entry : this.params) {
            BasicNameValuePair param = (BasicNameValuePair) entry;
            paramsMap.put(param.getName(), param.getValue());
        }
        
        return paramsMap;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response parsed = null;
        
        try {
            // The charset comes from the Content-Type header, ISO-8859-1 if it has none; a body
            // that is not a JSON object, such as a JSON array, ends in a ParseError.
            String jsonString = new String(response.data, 
                    HttpHeaderParser.parseCharset(response.headers));
            parsed = Response.success(new JSONObject(jsonString), 
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        } catch (JSONException jsonException) {
            parsed = Response.error(new ParseError(jsonException));
        }
        
        return parsed;
    }
    
}
