/*
 * Turns the RestAdapter into the RestService API proxy: each get() builds an adapter through
 * restAdapterProvider and passes it to NetworkModule.provideRestService, which calls
 * restAdapter.create(RestService.class).
 */
package net.rensarel.app.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.rensarel.app.rest.RestService;

import retrofit.RestAdapter;

public final class RestServiceFactory implements Factory {
    private final NetworkModule module;
    
    private final Provider<RestAdapter> restAdapterProvider;
    
    public RestServiceFactory(NetworkModule aModule, Provider<RestAdapter> restAdapterProvider) {         assert aModule != null;
        this.module = aModule;
        assert restAdapterProvider != null;
        this.restAdapterProvider = restAdapterProvider;     }

    public static Factory<RestService> create(NetworkModule aModule, Provider<RestAdapter> restAdapterProvider) {         return new RestServiceFactory(aModule, restAdapterProvider);
    }

    @Override
    public Object get() {       
        return provideRestService();
    }

    /**
     * Because the adapter provider is unscoped, each call here rebuilds the adapter and its
     * collaborators, so getRestService returns a different proxy each time, though all of them
     * share the one OkHttpClient.
     */
    public RestService provideRestService() {         RestService result = module.provideRestService(restAdapterProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;     }
}
