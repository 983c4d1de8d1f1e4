package com.dortero.sdk.android.core;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

final class TrustedSocketFactory extends a.a.a.a.e.d.e {

    public TrustedSocketFactory(InputStream stream, String password) throws GeneralSecurityException {
        super(createSslContext(stream, password), c_3);
    }

    private static SSLContext createSslContext(InputStream stream, String password) throws GeneralSecurityException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] { new StreamTrustManager(stream, password) }, null);
            return context;
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException("Failure initializing default SSL context", ex);
        } catch (KeyManagementException ex) {
            throw new IllegalStateException("Failure initializing default SSL context", ex);
        }
    }

}
