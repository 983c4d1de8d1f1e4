/*
 * Volley image cache on an LruCache that counts bytes, so maxSize is a byte budget and the least
 * recently used bitmaps are evicted first.
 */
package com.dortero.sdk.android.core;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache
{

	public BitmapLruCache(int maxSize)
	{
		super(maxSize);
	}

	@Override
	public final Bitmap getBitmap(String key)
	{
		return super.get(key);
	}

	@Override
	public final void putBitmap(String key, Bitmap bitmap)
	{
		put(key, bitmap);
	}

	/**
	 * An entry costs rowBytes times height. For example, a 100x50 ARGB_8888 bitmap has 400 row
	 * bytes, so it costs 400*50 = 20000.
	 */
	@Override
	protected final int sizeOf(String key, Bitmap bitmap)
	{
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
