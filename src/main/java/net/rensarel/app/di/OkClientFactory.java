/*
 * Adapts the OkHttpClient into the Retrofit client: each get() takes the client from
 * okHttpClientProvider and wraps it via NetworkModule.provideOkClient, giving a new OkClient each
 * time over whatever client that provider returns.
 */
package net.rensarel.app.di;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.client.OkClient;

public final class OkClientFactory implements Factory{
    private final NetworkModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;
    
    public OkClientFactory(NetworkModule aModule, Provider<OkHttpClient> okHttpClientProvider) {         assert aModule != null;
        this.module = aModule;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;     }

    public static Factory<OkClient> create(NetworkModule aModule, Provider<OkHttpClient> okHttpClientProvider) {         return new OkClientFactory(aModule, okHttpClientProvider);
    }

    @Override
    public Object get() {      
        return provideOkClient();
    }

    /**
     * Fetching the client first means the SSL setup in NetworkModule runs here on the first call,
     * and any exception from it passes up through this method.
     */
    public OkClient provideOkClient() {         OkClient result = module.provideOkClient(okHttpClientProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;     }
}
