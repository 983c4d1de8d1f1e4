/*
 * Downloads a URL in two steps over one HttpGet: the constructor parses the URL, builds the
 * request and a pooled client, then executes the request once to record the content length, and
 * openStream executes the same request again to return the body stream. A URL that fails to parse
 * leaves request and client unset, contentLength at 0, and openStream returning null.
 */
package com.ixnenia.android.http;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class HttpDownloader {
	String url;
	HttpGet request;
	private HttpClient client = null;
	private int maxSize = 15360 * 40; 
	public int contentLength = 0;
	
	public HttpDownloader(String url) {
		this.url = url;
		URI uri = null;
		try {
			uri = new URI(url);
		} catch (Exception ex) {
			System.out.println("Error url:" + ex.toString());
			return;
		}
		
		if (request == null) {
			request = new HttpGet(uri);
			String userAgent = System.getProperty("http.agent");
			request.setHeader("user-agent", userAgent);
		}
		request.setURI(uri);
		
		HttpParams httpParams = new BasicHttpParams();
		
		if (client == null) {
			// the length request leaves its connection open: a pool gives openStream another one
			client = new DefaultHttpClient(new PoolingClientConnectionManager(), httpParams);
			client.getParams().setParameter("http.useragent", 
					System.getProperty("http.agent"));
		}
		
		// Runs a full GET, not a HEAD, to read the length.
		this.contentLength = fetchContentLength();
	}
	
	private int fetchContentLength() {
		int fileSize = 0;
		try {
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				// A failed request leaves 0, while an entity of unknown length reports a negative
				// value that is passed through.
				fileSize = Math.round(entity.getContentLength());				
			}
		} catch (Exception ex) { 
			
		}
		return fileSize;
	}
	
	public InputStream openStream() {
		InputStream in = null;
		
		try {
			// Installs a new process-wide default CookieHandler on each call.
			CookieHandler.setDefault(new CookieManager());
	
			CookieStore store = new BasicCookieStore();
			
			HttpContext context = new BasicHttpContext();
			context.setAttribute(ClientContext.COOKIE_STORE, store);
			
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();		
			
			in = entity.getContent();
		} catch (Exception ex) {
		}
		
		// Null when the request fails or has no entity; otherwise the caller should close the
		// stream.
		return in;
	}
}
