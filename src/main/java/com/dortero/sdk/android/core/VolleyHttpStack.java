package com.dortero.sdk.android.core;

import a.a.a.a.e_2;
import a.a.a.a.k_2;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.HttpStack;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * An HTTP stack abstraction.
 */
public final class VolleyHttpStack implements HttpStack {

    /** Current http client instance. */
    protected final a.a.a.a.c.j stack;
    
    /**
     * @param stack Current http client instance.
     */
    public VolleyHttpStack(a.a.a.a.c.j stack) {
        this.stack = stack;
    }
    
    /**
     * Converts from <code>e_2</code> to <code>Header</code>.
     * @param header Header to convert.
     * @return <code>Header</code> instance.
     */
    private static Header toApacheHeader(e_2 header) {
        return new BasicHeader(header.c(), header.d());
    }
    
    /**
     * Converts from <code>s</code> to <code>HttpResponse</code>.
     * @param httpResponse Response to convert.
     * @return <code>HttpResponse</code> instance.
     */
    private static HttpResponse toHttpResponse(a.a.a.a.s httpResponse) {
        ProtocolVersion version = new ProtocolVersion(
                httpResponse.c().a(), //c().a() = getProtocol
                httpResponse.c().b(), //c().b() = getMajor
                httpResponse.c().c()); //c().c() = getMinor
        
        BasicStatusLine statusLine = new BasicStatusLine(version, 
                httpResponse.a().b(), //a().b() = getStatusCode 
                httpResponse.a().c()); //a().c() = getReasonPhrase
        
        BasicHttpResponse response = new BasicHttpResponse(statusLine);
        
        k_2 entity = httpResponse.b();
        BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
        if (entity != null) {
            basicHttpEntity.setContent(entity.f()); //getContent
            basicHttpEntity.setContentLength(entity.c()); //getContentLength
            e_2 encoding = entity.e(); //getContentEncoding
            if (encoding != null) {
                basicHttpEntity.setContentEncoding(toApacheHeader(encoding));
            }
            
            e_2 type = entity.d(); //getContentType
            if (type != null) {
                basicHttpEntity.setContentType(toApacheHeader(type));
            }
        }
        
        response.setEntity(basicHttpEntity);
        
        //add all response headers
        for (e_2 h : httpResponse.d()) { //d() = getAllHeaders
            response.addHeader(toApacheHeader(h));
        }
        
        return response;
    }
    
    private static void addRequestBody(a.a.a.a.c.a.c entityRequest, Request request) {
        byte[] body = request.getBody();
        if (body != null) {
            entityRequest.a(new a.a.a.a.g.d(body, (byte) 0));
        }
    }
    
    private static void addHeaders(a.a.a.a.c.a.l httpRequest, Map headers) {
        Iterator it = headers.keySet().iterator();
        while (it.hasNext()) {
            String headerName = (String) it.next();
            httpRequest.b(headerName, 
                    (String) headers.get(headerName));

        }
    }

    @Override
    public HttpResponse performRequest(Request request, Map headers) throws a.a.a.a.c.f {

        int method = request.getMethod();
        a.a.a.a.c.a.j httpClient = null;

        switch (method) {
            case Method.DEPRECATED_GET_OR_POST:
                // A request with a body is a POST, otherwise it is a GET.
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    a.a.a.a.c.a.h postRequest = new a.a.a.a.c.a.h(request.getUrl());
                    httpClient = postRequest;
                    postRequest.a("Content-Type", request.getPostBodyContentType());
                    a.a.a.a.g.d entity = new a.a.a.a.g.d(postBody, (byte) 0);
                    postRequest.a(entity);
                } else {
                    httpClient = new a.a.a.a.c.a.d(request.getUrl());
                }
                break;
            case Method.GET:
                httpClient = new a.a.a.a.c.a.d(request.getUrl());
                break;
            case Method.DELETE:
                httpClient = new a.a.a.a.c.a.b(request.getUrl());
                break;
            case Method.POST:
                a.a.a.a.c.a.h post = new a.a.a.a.c.a.h(request.getUrl());
                httpClient = post;
                
                post.a("Content-Type", request.getBodyContentType());
                addRequestBody(post, request);
                break;
            case Method.PUT:
                a.a.a.a.c.a.i put = new a.a.a.a.c.a.i(request.getUrl());
                httpClient = put;
                
                put.a("Content-Type", request.getBodyContentType());
                addRequestBody(put, request);
                break;
            default:
                throw new IllegalStateException("Unknown request method.");
        }

        addHeaders(httpClient, headers);
        addHeaders(httpClient, request.getHeaders());
        
        a.a.a.a.k.d params = httpClient.f();
        int timeoutMs = request.getTimeoutMs();
        
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        } else {
            params.b("http.connection.timeout", 5000);
        }
        
        if (params == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        } else {
            params.b("http.socket.timeout", timeoutMs);
        }
        
        return toHttpResponse(this.stack.a(httpClient));
    }
}
