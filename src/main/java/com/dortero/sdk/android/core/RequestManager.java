/*
 * Static holder for one Volley request queue and one image loader. init must run before either
 * getter, which otherwise throws IllegalStateException, and a second init replaces both. The queue
 * runs over a VolleyHttpStack wrapping an SslTrustedHttpStack built from the app's key store
 * stream, and images are cached in a BitmapLruCache sized from the heap.
 */
package com.dortero.sdk.android.core;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.dortero.sdk.android.util.KulUtils;

public final class RequestManager
{
	private static ImageLoader imageLoader;
	private static int cacheSize;
	private static RequestQueue requestQueue;
	public static RequestQueue getRequestQueue()
	{
		if (requestQueue != null) {
			return requestQueue;
		} else {
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}

	public static void init(Context context)
	{
		// The memory class in megabytes times 1048576, divided by 128, is 1/128 of the app heap.
		// For example, a memory class of 64 gives 524288 bytes.
		int cacheSize = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1048576 / 128;
		Log.e("cacheSize", "cacheSizeVOLLEY:"+cacheSize);
		RequestManager.cacheSize=cacheSize;
		requestQueue = Volley.newRequestQueue(context, new VolleyHttpStack(new SslTrustedHttpStack(KulUtils.getKeyStoreStream(context), "KEYSTORE_PASSWORD")));
		new NullHttpStack();
		ImageLoader.ImageCache imageCache = new BitmapLruCache(RequestManager.cacheSize);
		imageLoader =new ImageLoader(requestQueue,imageCache);
	}

	public static ImageLoader getImageLoader()
	{
		if (imageLoader != null) {
			return imageLoader;
		} else {
			throw new IllegalStateException("ImageLoader not initialized");
		}		
	}
}
