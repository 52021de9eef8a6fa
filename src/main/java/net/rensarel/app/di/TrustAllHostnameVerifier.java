/*
 * Implements HostnameVerifier with a verify method that returns true for any hostname and session.
 */
package net.rensarel.app.di;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return true;
    }
}
