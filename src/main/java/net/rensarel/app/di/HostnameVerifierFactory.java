/*
 * Provides the HostnameVerifier that OkHttpClientFactory installs on the client, taken from
 * NetworkModule.provideHostnameVerifier, which returns the platform default verifier.
 */
package net.rensarel.app.di;

import dagger.internal.Factory;

import javax.net.ssl.HostnameVerifier;

public final class HostnameVerifierFactory implements Factory{
    private final NetworkModule module;
    
    public HostnameVerifierFactory(NetworkModule aModule) {         assert aModule != null;
        this.module = aModule;
    }

    public static Factory<HostnameVerifier> create(NetworkModule aModule) {         return new HostnameVerifierFactory(aModule);
    }

    @Override
    public Object get() {      
        return provideHostnameVerifier();
    }

    /**
     * OkHttpClientFactory is the only consumer, and the component scopes the client, so the
     * verifier is looked up once per successfully built client.
     */
    public HostnameVerifier provideHostnameVerifier() {         HostnameVerifier result = module.provideHostnameVerifier();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;     }
}
