/*
 * Apache HTTP client with the caller's parameters whose connection manager sends http to port 80
 * over plain sockets and https to port 443 through a TrustedSocketFactory built on the SDK key
 * store stream. The key store stream is fetched inside createClientConnectionManager, so it
 * depends on the context field set by the constructor.
 */
package com.dortero.sdk.android.core;

import android.content.Context;

import com.dortero.sdk.android.util.KulUtils;

import java.security.GeneralSecurityException;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * HTTP client with the given parameters whose https scheme trusts the SDK's key store
 *  (the same store RequestManager gives SslTrustedHttpStack).
 */
final class SandboxHttpClient extends DefaultHttpClient {

    private final Context context;

    SandboxHttpClient(HttpParams params, Context context) {
        super(params);
        this.context = context;
    }

    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, new PlainSocketFactory()));
        try {
            // The https scheme uses the Scheme constructor that takes the socket factory before
            // the port, unlike the http line above.
            registry.register(new Scheme("https",
                    new TrustedSocketFactory(KulUtils.getKeyStoreStream(this.context), "KEYSTORE_PASSWORD"), 443));
            return new ThreadSafeClientConnManager(registry);
        } catch (GeneralSecurityException ex) {
            // A key store or trust setup failure is rethrown unchecked, since this override cannot
            // declare GeneralSecurityException.
            throw new IllegalStateException(ex);
        }
    }
}
