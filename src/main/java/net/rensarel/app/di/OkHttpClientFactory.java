/*
 * Supplies the OkHttpClient to the graph by resolving the application and the hostname verifier
 * from their providers and passing both to NetworkModule.provideOkHttpClient. The factory builds a
 * new client, keystore load included, on every get(); the component wraps it in a ScopedProvider
 * so that this happens once.
 */
package net.rensarel.app.di;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;
import javax.net.ssl.HostnameVerifier;

import net.rensarel.app.CustomApplication;

public final class OkHttpClientFactory implements Factory{
    private final NetworkModule module;

    private final Provider<CustomApplication> applicationProvider;
    
    private final Provider<HostnameVerifier> hostnameVerifierProvider;
    
    /**
     * The asserts run only when assertions are enabled; without them a null provider is stored and
     * fails on the first get().
     */
    public OkHttpClientFactory(NetworkModule aModule, Provider<CustomApplication> applicationProvider, Provider<HostnameVerifier> hostnameVerifierProvider) {         assert aModule != null;
        this.module = aModule;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert hostnameVerifierProvider != null;
        this.hostnameVerifierProvider = hostnameVerifierProvider;     }

    public static Factory<OkHttpClient> create(NetworkModule aModule, Provider<CustomApplication> applicationProvider, Provider<HostnameVerifier> hostnameVerifierProvider) {         return new OkHttpClientFactory(aModule, applicationProvider, hostnameVerifierProvider);
    }

    /**
     * Factory is used raw, so get() returns Object; create exposes the same instance as
     * Factory<OkHttpClient>.
     */
    @Override
    public Object get()  {
        return provideOkHttpClient();
    }

    /**
     * Application first, then the verifier, in the order of the module method's parameters. A
     * failed SSL setup throws in the module, before this check.
     */
    public OkHttpClient provideOkHttpClient() {         OkHttpClient result = module.provideOkHttpClient(applicationProvider.get(), hostnameVerifierProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;     }
}
