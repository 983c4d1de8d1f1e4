package com.dortero.sdk.android.core;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Subclass of X509TrustManager that reorders certificate chains before
 *  delegating validation to the default trust manager.
 */
public final class CertificateChainTrustManager implements X509TrustManager {

    private X509TrustManager delegate = null;
    
    /**
     * Build this object and the initialize its algorithm and certificates from the passed certificate store.
     * @param store KeyStore to read from.
     * @throws KeyStoreException If the trust manager factory cannot be initialized from the store.
     * @throws NoSuchAlgorithmException If no trust manager is available.
     */
    public CertificateChainTrustManager(KeyStore store) throws KeyStoreException, NoSuchAlgorithmException {

        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory factory;

        factory = TrustManagerFactory.getInstance(algorithm);
        factory.init(store);
        TrustManager[] trustManagers = factory.getTrustManagers();

        if (trustManagers.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }

        this.delegate = (X509TrustManager) trustManagers[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        //set when no issuer of the current certificate is found further down the chain
        boolean selfSigned;
        if (chain.length > 1) {
            //sort certificate chain so each certificate is followed by its issuer
            int i;
            for (i = 0; i < chain.length; i++) {
                selfSigned = true;
                //look for the issuer of certificate i after it
                for (int j = i + 1; j < chain.length; j++ ) {
                    //if j issued i
                    if (chain[i].getIssuerDN().equals(chain[j].getSubjectDN())) {
                        selfSigned = false;

                        if (j != i + 1) {
                            X509Certificate temp = chain[j];
                            chain[j] = chain[i + 1];
                            chain[i + 1] = temp;
                        }
                        break;
                    }
                }
                
                if (selfSigned)
                    break;
            }
            
            X509Certificate rootCert = chain[i];
            Date now = new Date();
            
            if (rootCert.getSubjectDN().equals(rootCert.getIssuerDN())) {
                //self signed, the validity date is compared but not enforced
                now.after(rootCert.getNotAfter());
            }
        }
        
        this.delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }
    
}
