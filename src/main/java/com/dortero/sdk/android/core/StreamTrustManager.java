package com.dortero.sdk.android.core;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that trusts the certificates of a key store read from a stream.
 */
final class StreamTrustManager implements X509TrustManager {

    private final X509TrustManager delegate;

    /**
     * @param stream Trust store input stream.
     * @param password Trust store password.
     */
    StreamTrustManager(InputStream stream, String password) throws GeneralSecurityException {
        // the raw asvnkeystore is a BKS store, the default type on Android but not on other Java
        KeyStore store = KeyStore.getInstance("BKS");
        try {
            store.load(stream, password.toCharArray());
        } catch (IOException ex) {
            throw new KeyStoreException(ex);
        }
        this.delegate = new CertificateChainTrustManager(store);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }
}
