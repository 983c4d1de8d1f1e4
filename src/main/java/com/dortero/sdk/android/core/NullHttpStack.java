/*
 * Volley HttpStack that sends nothing and returns a null HttpResponse for every request and header
 * map.
 */
package com.dortero.sdk.android.core;

import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.util.Map;

import org.apache.http.HttpResponse;

final class NullHttpStack
  implements HttpStack
{
  @Override
  public final HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
  {
    return null;
  }
}
