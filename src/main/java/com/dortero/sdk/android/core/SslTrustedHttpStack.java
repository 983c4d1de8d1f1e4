package com.dortero.sdk.android.core;

import a.a.a.a.e.b_2;

import java.io.InputStream;
import java.security.GeneralSecurityException;

/**
 * HTTP client whose https scheme trusts the certificates
 *  loaded from a given trust store.
 */
public final class SslTrustedHttpStack extends a.a.a.a.h.b.i {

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
    protected b_2 a() {
        a.a.a.a.e.c.g registry = new a.a.a.a.e.c.g();
        registry.a(new a.a.a.a.e.c.d("http", 80, new a.a.a.a.e.c.c()));
    
        try {
            registry.a(new a.a.a.a.e.c.d("https", this.port, 
                    new TrustedSocketFactory(this.stream, this.password)));
            return new a.a.a.a.h.c.n(registry);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }
   
}
