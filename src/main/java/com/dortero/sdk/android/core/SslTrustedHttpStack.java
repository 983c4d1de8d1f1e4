package com.dortero.sdk.android.core;

import java.io.InputStream;
import java.security.GeneralSecurityException;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;

/**
 * HTTP client whose https scheme trusts the certificates
 *  loaded from a given trust store.
 */
public final class SslTrustedHttpStack extends DefaultHttpClient {

    /**
     * SSL connection port.
     */
    private int port;

    /**
     * Trust store input stream.
     */
    private InputStream stream;
    
    /**
     * Trust store password.
     */
    private String password;
    
    /**
     * Builds a new object instance from parameters passed into method.
     * @param stream Trust store input stream.
     * @param password Trust store password.
     */
    public SslTrustedHttpStack(InputStream stream, String password) {
        this.stream = stream;
        this.password = password;
        this.port = 443;
    }
    
    /**
     * @return New client connection manager with the http 
     *  and https schemes registered.
     */
    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, new PlainSocketFactory()));
    
        try {
            registry.register(new Scheme("https", 
                    new TrustedSocketFactory(this.stream, this.password), this.port));
            return new ThreadSafeClientConnManager(registry);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }
   
}
