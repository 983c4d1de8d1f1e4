/*
 * Apache SSL socket factory whose TLS context holds one trust manager, built from a trust store
 * stream and its password, with no key managers and the default source of randomness. The static
 * helper builds that context before the superclass constructor wraps its socket factory.
 */
package com.dortero.sdk.android.core;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustedSocketFactory extends SSLSocketFactory {

    public TrustedSocketFactory(InputStream stream, String password) throws GeneralSecurityException {
        super(createSslContext(stream, password).getSocketFactory());
    }

    private static SSLContext createSslContext(InputStream stream, String password) throws GeneralSecurityException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] { new StreamTrustManager(stream, password) }, null);
            return context;
        } catch (NoSuchAlgorithmException ex) {
            // A missing TLS provider or a failed init comes out as an unchecked
            // IllegalStateException, not as the declared GeneralSecurityException.
            throw new IllegalStateException("Failure initializing default SSL context", ex);
        } catch (KeyManagementException ex) {
            throw new IllegalStateException("Failure initializing default SSL context", ex);
        }
    }

}
