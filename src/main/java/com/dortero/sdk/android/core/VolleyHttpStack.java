/*
 * Volley HttpStack that runs each request through an Apache HttpClient. performRequest maps the
 * Volley method to an Apache request, attaches the body and headers, sets the timeouts and
 * executes it. It then rebuilds the reply into new Basic response objects. The client is supplied
 * by the caller and shared by every request this stack performs.
 */
package com.dortero.sdk.android.core;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.params.HttpParams;

/**
 * An HTTP stack abstraction.
 */
public final class VolleyHttpStack implements HttpStack {

    /** Current http client instance. */
    protected final HttpClient client;
    
    /**
     * @param client Current http client instance.
     */
    public VolleyHttpStack(HttpClient client) {
        this.client = client;
    }
    
    /**
     * Copies a <code>Header</code>.
     * @param header Header to convert.
     * @return <code>Header</code> instance.
     */
    private static Header toApacheHeader(Header header) {
        return new BasicHeader(header.getName(), header.getValue());
    }
    
    /**
     * Copies an <code>HttpResponse</code>.
     * @param httpResponse Response to convert.
     * @return <code>HttpResponse</code> instance.
     */
    private static HttpResponse toHttpResponse(HttpResponse httpResponse) throws IOException {
        // The status line, entity and headers are copied into new Basic objects; the body is not
        // buffered, because the copy reuses the original content stream, so it can be read only
        // once.
        ProtocolVersion version = new ProtocolVersion(
                httpResponse.getProtocolVersion().getProtocol(),
                httpResponse.getProtocolVersion().getMajor(),
                httpResponse.getProtocolVersion().getMinor());
        
        BasicStatusLine statusLine = new BasicStatusLine(version, 
                httpResponse.getStatusLine().getStatusCode(),
                httpResponse.getStatusLine().getReasonPhrase());
        
        BasicHttpResponse response = new BasicHttpResponse(statusLine);
        
        HttpEntity entity = httpResponse.getEntity();
        BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
        // With no entity the response still carries an empty BasicHttpEntity with no content set,
        // so callers find a non-null entity.
        if (entity != null) {
            basicHttpEntity.setContent(entity.getContent());
            basicHttpEntity.setContentLength(entity.getContentLength());
            Header encoding = entity.getContentEncoding();
            if (encoding != null) {
                basicHttpEntity.setContentEncoding(toApacheHeader(encoding));
            }
            
            Header type = entity.getContentType();
            if (type != null) {
                basicHttpEntity.setContentType(toApacheHeader(type));
            }
        }
        
        response.setEntity(basicHttpEntity);
        
        //add all response headers
        for (Header h : httpResponse.getAllHeaders()) {
            // Header order and repeats are kept, since addHeader appends rather than replaces.
            response.addHeader(toApacheHeader(h));
        }
        
        return response;
    }
    
    private static void addRequestBody(HttpEntityEnclosingRequestBase entityRequest, Request request) throws AuthFailureError {
        // For a JsonRequest, Volley's getBody form-encodes the map from getParams; an empty map
        // gives a null body, which leaves the request without an entity.
        byte[] body = request.getBody();
        if (body != null) {
            entityRequest.setEntity(new ByteArrayEntity(body));
        }
    }
    
    private static void addHeaders(HttpUriRequest httpRequest, Map headers) {
        Iterator it = headers.keySet().iterator();
        while (it.hasNext()) {
            String headerName = (String) it.next();
            // addHeader appends, so a name present in both maps is sent twice rather than
            // overridden.
            httpRequest.addHeader(headerName, 
                    (String) headers.get(headerName));

        }
    }

    @Override
    public HttpResponse performRequest(Request request, Map headers) throws IOException, AuthFailureError {

        int method = request.getMethod();
        HttpRequestBase httpRequest = null;

        switch (method) {
            case Method.DEPRECATED_GET_OR_POST:
                // A request with a body is a POST, otherwise it is a GET.
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    HttpPost postRequest = new HttpPost(request.getUrl());
                    httpRequest = postRequest;
                    // This older path reads getPostBody and its own content type, not getBody.
                    postRequest.setHeader("Content-Type", request.getPostBodyContentType());
                    ByteArrayEntity entity = new ByteArrayEntity(postBody);
                    postRequest.setEntity(entity);
                } else {
                    httpRequest = new HttpGet(request.getUrl());
                }
                break;
            case Method.GET:
                httpRequest = new HttpGet(request.getUrl());
                break;
            case Method.DELETE:
                httpRequest = new HttpDelete(request.getUrl());
                break;
            case Method.POST:
                HttpPost post = new HttpPost(request.getUrl());
                httpRequest = post;
                
                // Content-Type is set even when the body is null and no entity is attached.
                post.setHeader("Content-Type", request.getBodyContentType());
                addRequestBody(post, request);
                break;
            case Method.PUT:
                HttpPut put = new HttpPut(request.getUrl());
                httpRequest = put;
                
                put.setHeader("Content-Type", request.getBodyContentType());
                addRequestBody(put, request);
                break;
            // Any other method code ends the request with an unchecked exception before anything
            // is sent.
            default:
                throw new IllegalStateException("Unknown request method.");
        }

        // Stack-level headers go first, then the request's own; for a JsonRequest that adds
        // User-agent.
        addHeaders(httpRequest, headers);
        addHeaders(httpRequest, request.getHeaders());
        
        HttpParams params = httpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        } else {
            // The connect timeout is fixed at 5000 ms whatever the request says, while the read
            // timeout comes from the request: 30000 ms on a JsonRequest's first attempt.
            params.setIntParameter("http.connection.timeout", 5000);
        }
        
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        } else {
            params.setIntParameter("http.socket.timeout", timeoutMs);
        }
        
        // Timeouts raised by execute propagate to Volley's network layer, which retries according
        // to the request's retry policy.
        return toHttpResponse(this.client.execute(httpRequest));
    }
}
