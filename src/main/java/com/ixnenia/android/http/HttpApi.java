/*
 * Sends signed form requests over one lazily created Apache HttpClient and returns the response
 * body as a string. request appends a Time value and a Sign value, an HMAC-SHA256 over the most
 * recent parameter values, then sends the pairs as a POST body or a GET query; any failure or lack
 * of network yields null.
 */
package com.ixnenia.android.http;

import com.ixnenia.android.utils.AppGlobals;
import com.ixnenia.android.utils.Utilities;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpApi {

	static HttpClient sharedClient;
	/**
	 * pairs must be mutable, since Time and Sign are added to the caller's list; a method matching
	 * neither branch sends nothing and returns null.
	 */
	public static String request(String url, String method, List<NameValuePair> pairs) {
		String response = null;
		
		try {
			// The network check is skipped when no app context is set.
			if (AppGlobals.appContext != null 
					&& !Utilities.isNetworkAvailable(AppGlobals.appContext))
				return null;
			
			pairs.add(new BasicNameValuePair("Time", Utilities.getCurrentTimestamp()));
			// Sign is computed after Time is added, so Time is one of the signed values.
			pairs.add(new BasicNameValuePair("Sign", sign(pairs)));
			
			if (method == "POST") {
				HttpPost post = new HttpPost(url);
				HttpClient client = getSharedClient();
				
				post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
				
				HttpResponse httpResponse = client.execute(post);
				HttpEntity entity = httpResponse.getEntity();
				response = EntityUtils.toString(entity);
			} else if (method == "GET") {
				HttpClient client = getSharedClient();
				String urlWithQuery = URLEncodedUtils.format(pairs, "utf-8");
				urlWithQuery = url + "?" + urlWithQuery;
					
				HttpGet httpGet = new HttpGet(urlWithQuery);
				HttpResponse httpResponse = client.execute(httpGet);
				HttpEntity entity = httpResponse.getEntity();
				response = EntityUtils.toString(entity);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	// Signs the values of the last four parameters, taken from the end of the list
	private static String sign(List<NameValuePair> pairs) {
		String sign = "";
		int num = pairs.size();
		// Walks back from the end: with pairs a, b, c, d, Time, the loop takes i from 4 down to 1
		// and signs Time+d+c+b; with fewer than four pairs, all of them are signed, newest first.
		for (int i = num - 1; i >= pairs.size() - 4 && i >= 0; i--) {
			sign = sign + pairs.get(i).getValue();
		}

		sign = Utilities.hmacSha256(sign, "YOUR_SIGN_KEY");
		return sign;
	}
	
	private static HttpClient getSharedClient() {
		// Built on first use with a 15-second connection timeout and shared by every later
		// request.
		if (sharedClient == null) {
			HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params,
                    TIMEOUT_MILLISEC);
			sharedClient = new DefaultHttpClient(params);
		}
		
		return sharedClient;
	}
	
	private static final int TIMEOUT_MILLISEC = 15000;
}
