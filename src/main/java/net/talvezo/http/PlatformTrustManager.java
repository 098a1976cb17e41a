/*
 * Checks server certificate chains by handing them to the platform's default X509 trust manager,
 * after refusing an empty chain. A failed check surfaces as CertificateException, which aborts the
 * TLS handshake. owner holds the HttpRequest passed in at construction.
 */
package net.talvezo.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager{
	
	final HttpRequest owner;
	PlatformTrustManager(HttpRequest owner) {
		this.owner = owner;
	}

@Override
public void checkClientTrusted(X509Certificate[] chain, String authType) {
}

@Override
public void checkServerTrusted(X509Certificate[] chain, String authType)
        throws CertificateException {

    for(final X509Certificate cert : chain)
    {
        cert.getIssuerDN();
    }

    // Validate the chain against the platform's trusted certificate authorities; an empty chain
    // authenticates nobody and is refused.
    if (chain.length == 0)
    {
        throw new CertificateException("Empty certificate chain");
    }
    platformTrustManager().checkServerTrusted(chain, authType);
}

/**
 * Builds a fresh factory on every call with the default algorithm, and init with a null KeyStore
 * loads the platform's default trust anchors. The first X509TrustManager found is used. Factory
 * errors are rewrapped as CertificateException, so checkServerTrusted throws a single exception
 * type.
 */
private static X509TrustManager platformTrustManager() throws CertificateException {
    try
    {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers())
        {
            if (manager instanceof X509TrustManager)
            {
                return (X509TrustManager) manager;
            }
        }
    }
    catch (GeneralSecurityException e)
    {
        throw new CertificateException(e);
    }
    throw new CertificateException("No default X509TrustManager available");
}

public X509Certificate[] getAcceptedIssuers() {
    return null;
}
}
